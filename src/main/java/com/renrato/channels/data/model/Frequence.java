/*
 * Holds five string fields of one channel entry, read from a Firebase snapshot or copied from
 * another entry. Equality and hashing look only at pos, encryption and symbol, so two entries that
 * differ only in satellite or freq count as the same.
 */
package com.renrato.channels.data.model;

import com.google.firebase.database.DataSnapshot;

import java.io.Serializable;

public class Frequence implements Serializable {
    private String satellite;
    private String pos;
    private String encryption;
    private String freq;
    private String symbol;

    /**
     * Copies all five fields through the getters; the strings are shared, not duplicated.
     */
    public Frequence(Frequence frequence) {
        this.satellite = frequence.getSatellite();
        this.symbol = frequence.getSymbol();
        this.freq = frequence.getFreq();
        this.encryption = frequence.getEncryption();
        this.pos = frequence.getPos();
    }

    @Override
    public boolean equals(Object obj) {
        // Compares only pos, encryption and symbol. All three must be non-null on both objects.
        Frequence other = (Frequence) obj;
        return other.pos.equals(this.pos) &&
                other.encryption.equals(this.encryption) &&
                other.symbol.equals(this.symbol);
    }

    /**
     * Uses the fields that equals compares, so equal entries hash alike. Needs pos, encryption and
     * symbol to be non-null.
     */
    @Override
    public int hashCode() {
        return pos.hashCode() + encryption.hashCode() + symbol.hashCode();
    }

    /**
     * Each value is read with toString(), so all five children must exist in the snapshot. A
     * missing child makes getValue() return null and the call throws; numeric values become their
     * string form.
     */
    public Frequence(DataSnapshot snapshot) {
        satellite = snapshot.child("satellite").getValue().toString();
        pos = snapshot.child("pos").getValue().toString();
        encryption = snapshot.child("encryption").getValue().toString();
        freq = snapshot.child("freq").getValue().toString();
        symbol = snapshot.child("symbol").getValue().toString();
    }

    public String getPos() {
        return pos;
    }

    public String getEncryption() {
        return encryption;
    }

    public String getFreq() {
        return freq;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getSatellite() {
        return satellite;
    }
}
