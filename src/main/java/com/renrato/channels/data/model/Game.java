/*
 * Builds a match entry from a Firebase snapshot and turns the raw values into display data. Flag
 * file names become capitalized country names, and the team names string is split on " v ". The
 * time is parsed with ISO8601.toCalendar into an epoch timestamp and an HH:mm string, and each
 * channels child becomes a Satellite. A copy constructor deep-copies the satellites. Equality and
 * hashing rest on teamNames alone.
 */
package com.renrato.channels.data.model;

import android.content.Context;

import com.google.firebase.database.DataSnapshot;
import com.renrato.channels.util.ISO8601;
import com.renrato.channels.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

public class Game implements Serializable {

    private String competitionName;
    private String firstTeamCountryFlag;
    private String secondTeamCountryFlag;
    private String time;

    /**
     * Raw team names string, kept unsplit; equals and hashCode use only this field.
     */
    private String teamNames;

    private String firstTeamName;
    private String seconTeamName;
    private List<Satellite> satelliteList = new LinkedList<>();
    /**
     * Epoch milliseconds of the parsed calendar; the time field keeps only hours and minutes.
     */
    private long mTimeStamp;

    /**
     * Leaves every field null and the satellite list empty, for filling through the setters.
     */
    public Game() {

    }

    /**
     * Throws if a required child is missing, if a flag file name has no '.', if a flag name is
     * empty after its digits are removed, or if there are no channels.
     */
    public Game(Context context, DataSnapshot snapshot) throws Exception {
        competitionName = snapshot.child("competition_name").getValue().toString();
        firstTeamCountryFlag = snapshot.child("first_team_country_flag").getValue().toString();
        secondTeamCountryFlag = snapshot.child("second_team_country_flag").getValue().toString();
        time = snapshot.child("time").getValue().toString();
        // Country name from the flag file name: strip extension and digits, capitalize
        String firstFlagFileName = StringUtil.getLastBitFromUrl(firstTeamCountryFlag);
        // With a file name such as "brazil2.png", cutting at the last '.' gives "brazil2",
        // dropping digits gives "brazil", and capitalizing gives "Brazil". Without a '.',
        // lastIndexOf returns -1 and substring throws.
        firstTeamCountryFlag = firstFlagFileName.substring(0, firstFlagFileName.lastIndexOf('.'));
        firstTeamCountryFlag = firstTeamCountryFlag.replaceAll("\\d", "");
        firstTeamCountryFlag = firstTeamCountryFlag.substring(0, 1).toUpperCase() + firstTeamCountryFlag.substring(1);

        String secondFlagFileName = StringUtil.getLastBitFromUrl(secondTeamCountryFlag);
        secondTeamCountryFlag = secondFlagFileName.substring(0, secondFlagFileName.lastIndexOf('.'));
        secondTeamCountryFlag = secondTeamCountryFlag.replaceAll("\\d", "");
        secondTeamCountryFlag = secondTeamCountryFlag.substring(0, 1).toUpperCase() + secondTeamCountryFlag.substring(1);

        teamNames = snapshot.child("team_names").getValue().toString();
        if (teamNames != null) {
            // "Spain v Italy\n" splits into "Spain" and "Italy", and line breaks are then removed
            // from both. Any pieces after a second " v " are ignored.
            if (teamNames.contains(" v ")) {
                String[] teamNamesSplit = teamNames.split(" v ");
                firstTeamName = teamNamesSplit[0];
                seconTeamName = teamNamesSplit[1];
                firstTeamName = firstTeamName.replace("\n", "").replace("\r", "");
                seconTeamName = seconTeamName.replace("\n", "").replace("\r", "");
            } else {
                // Without " v ", the whole string is the first team and the second team is empty.
                firstTeamName = teamNames;
                firstTeamName = firstTeamName.replace("\n", "").replace("\r", "");
                seconTeamName = "";
            }
        } else {
            throw new RuntimeException();
        }
        // The parsed calendar supplies both the timestamp and the hour and minute fields used
        // below.
        Calendar calendar = ISO8601.toCalendar(context, time);
        mTimeStamp = calendar.getTimeInMillis();

        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);

        // Zero-pads to two digits: 9 hours and 5 minutes give "09:05".
        String hoursStr = hours + "";
        if (hours < 10) hoursStr = "0" + hours;
        String minutesStr = minutes + "";
        if (minutes < 10) minutesStr = "0" + minutes;

        // Overwrites the raw time, so getTime() returns only "HH:mm" after construction.
        time = hoursStr + ":" + minutesStr;
        for (DataSnapshot channelSnapshot : snapshot.child("channels").getChildren()) {
            satelliteList.add(new Satellite(channelSnapshot));
        }
        // A game whose channels node yields no Satellite is rejected.
        if (satelliteList.size() == 0) {
            throw new RuntimeException();
        }
    }

    /**
     * Satellites and their frequences are copied through their copy constructors, so the copy's
     * lists can change without touching the original.
     */
    public Game(Game game) {
        this.teamNames = game.getTeamNames();
        this.secondTeamCountryFlag = game.getSecondTeamCountryFlag();
        this.firstTeamCountryFlag = game.getFirstTeamCountryFlag();
        this.competitionName = game.getCompetitionName();
        this.time = game.getTime();
        this.firstTeamName = game.getFirstTeamName();
        this.seconTeamName = game.getSecondTeamName();
        for (Satellite satellite : game.satelliteList) {
            this.satelliteList.add(new Satellite(satellite));
        }
        this.mTimeStamp = game.getTimeStamp();
    }

    @Override
    public boolean equals(Object obj) {
        // Two games are equal when their teamNames strings match. A game with null teamNames
        // equals nothing and hashes to 1.
        Game other = (Game) obj;
        if (this.teamNames != null) {
            return this.teamNames.equals(other.teamNames);
        }
        return false;
    }

    public void setCompetitionName(String competitionName) {
        this.competitionName = competitionName;
    }

    public void setTeamNames(String teamNames) {
        this.teamNames = teamNames;
    }

    @Override
    public int hashCode() {
        if (this.teamNames != null) {
            return teamNames.hashCode();
        }
        return 1;
    }

    public String getFirstTeamCountryFlag() {
        return firstTeamCountryFlag;
    }

    public String getSecondTeamCountryFlag() {
        return secondTeamCountryFlag;
    }

    public String getFirstTeamName() {
        return firstTeamName;
    }

    public String getSecondTeamName() {
        return seconTeamName;
    }

    public String getCompetitionName() {
        return competitionName;
    }

    public String getTime() {
        return time;
    }

    /**
     * Returns the list itself, so changes by callers alter this game.
     */
    public List<Satellite> getSatelliteList() {
        return satelliteList;
    }

    public String getTeamNames() {
        return teamNames;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    /**
     * One name per satellite in list order; duplicates are kept.
     */
    public ArrayList<String> getChannels() {
        ArrayList<String> channels = new ArrayList<>();
        for (Satellite satellite : satelliteList) {
            channels.add(satellite.getChannelName());
        }
        return channels;
    }

    /**
     * Stores the given list reference without copying it.
     */
    public void setSatelliteList(List<Satellite> satelliteList) {
        this.satelliteList = satelliteList;
    }

    public void setFirstTeamCountryFlag(String firstTeamCountryFlag) {
        this.firstTeamCountryFlag = firstTeamCountryFlag;
    }

    public void setSecondTeamCountryFlag(String secondTeamCountryFlag) {
        this.secondTeamCountryFlag = secondTeamCountryFlag;
    }

    public void setFirstTeamName(String firstTeamName) {
        this.firstTeamName = firstTeamName;
    }
}
