/*
 * Narrows a game's channel frequencies to the choices made in the filter dialog.
 */
package com.renrato.channels.util;

import com.renrato.channels.data.model.Frequence;
import com.renrato.channels.data.model.Game;
import com.renrato.channels.data.model.Satellite;

import java.util.Iterator;
import java.util.List;

public class CollectionsUtil {

    /**
     * Returns a copy of the game whose satellites keep only the frequencies with a position in
     * cityList, an encryption in categoryList and a satellite in satelliteNameList. An empty list
     * restricts nothing.
     */
    public static Game filterGame(Game game, List<String> cityList, List<String> categoryList, List<String> satelliteNameList) {
        Game filteredGame = new Game(game);
        for (Satellite satellite : filteredGame.getSatelliteList()) {
            // Removal goes through the iterator, because removing from the list inside a for-each
            // over it would throw ConcurrentModificationException.
            Iterator<Frequence> iterator = satellite.getFrequenceList().iterator();
            while (iterator.hasNext()) {
                Frequence frequence = iterator.next();
                // A frequency is dropped when any non-empty list lacks its value. For example,
                // categoryList ["A"] with the other lists empty keeps only frequencies with
                // encryption "A". Satellites left with no frequencies stay in the list.
                if ((!cityList.isEmpty() && !cityList.contains(frequence.getPos()))
                        || (!categoryList.isEmpty() && !categoryList.contains(frequence.getEncryption()))
                        || (!satelliteNameList.isEmpty() && !satelliteNameList.contains(frequence.getSatellite()))) {
                    iterator.remove();
                }
            }
        }
        return filteredGame;
    }
}
