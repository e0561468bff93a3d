/*
 * Pairs a channel name with its Frequence entries, read from a snapshot's channel_name and
 * frequences children or copied from another Satellite.
 */
package com.renrato.channels.data.model;

import com.google.firebase.database.DataSnapshot;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class Satellite implements Serializable {
    private String channelName;
    private List<Frequence> frequenceList = new LinkedList<>();
    /**
     * Neither constructor sets this field, so it stays false until setFreeToAir is called.
     */
    private boolean isFreeToAir;

    public Satellite(DataSnapshot snapshot) {
        channelName = snapshot.child("channel_name").getValue().toString();
        // Adds one Frequence per child of frequences, in snapshot order.
        for (DataSnapshot frequenceSnapshot : snapshot.child("frequences").getChildren()) {
            frequenceList.add(new Frequence(frequenceSnapshot));
        }
    }

    /**
     * Deep-copies each Frequence. The free-to-air flag is not copied and starts false.
     */
    public Satellite(Satellite satellite) {
        this.channelName = satellite.getChannelName();
        for (Frequence frequence : satellite.getFrequenceList()) {
            this.frequenceList.add(new Frequence(frequence));
        }
    }

    public List<Frequence> getFrequenceList() {
        return frequenceList;
    }

    public void setFreeToAir(boolean freeToAir) {
        isFreeToAir = freeToAir;
    }

    public boolean isFreeToAir() {
        return isFreeToAir;
    }

    public String getChannelName() {
        return channelName;
    }
}
