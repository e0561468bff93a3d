/*
 * Builds a three-part filter dialog from the games passed to newInstance. onCreateView flattens
 * every game's satellites into their frequencies and collects the distinct values into three sets.
 * It hosts one MultipleChoiceFragment per set in its own container. The validate button hands the
 * three current selections to the ChoiceListener, whose parameter names match
 * CollectionsUtil.filterGame's.
 */
package com.renrato.channels.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrato.channels.R;
import com.renrato.channels.data.model.Frequence;
import com.renrato.channels.data.model.Game;
import com.renrato.channels.data.model.Satellite;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Filter dialog with three lists, the encryptions, positions and satellites of the given games'
 * frequencies, each in first-seen order.
 */
public class CriteriaFragment extends DialogFragment {

    /**
     * Must be set through setChoiceListener before the validate button is tapped; otherwise the
     * click throws a NullPointerException.
     */
    private ChoiceListener mChoiceListener;
    private MultipleChoiceFragment mEncryptionFragment, mPositionFragment, mSatelliteFragment;

    public static CriteriaFragment newInstance(ArrayList<Game> gameList) {
        Bundle bundle = new Bundle();
        // The list goes in the arguments bundle so it is still there when the fragment is
        // recreated.
        bundle.putSerializable("list", gameList);
        CriteriaFragment fragment = new CriteriaFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_criteria, container, false);

        // LinkedHashSet drops repeats while keeping first-seen order; for example, encryptions A,
        // B, A give the list A, B.
        Set<String> encryptionSet = new LinkedHashSet<>();
        Set<String> positionSet = new LinkedHashSet<>();
        Set<String> satelliteSet = new LinkedHashSet<>();
        for (Game game : (ArrayList<Game>) getArguments().getSerializable("list")) {
            for (Satellite satellite : game.getSatelliteList()) {
                for (Frequence frequence : satellite.getFrequenceList()) {
                    encryptionSet.add(frequence.getEncryption());
                    positionSet.add(frequence.getPos());
                    satelliteSet.add(frequence.getSatellite());
                }
            }
        }
        // Rebuilt on every onCreateView; the numbers 0, 1, 2 are passed through to
        // MultipleChoiceFragment unchanged.
        mEncryptionFragment = MultipleChoiceFragment.newInstance(new ArrayList<>(encryptionSet), 0);
        mPositionFragment = MultipleChoiceFragment.newInstance(new ArrayList<>(positionSet), 1);
        mSatelliteFragment = MultipleChoiceFragment.newInstance(new ArrayList<>(satelliteSet), 2);
        // One transaction fills all three containers, and replace drops any earlier child fragment
        // in the same container.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.criteria_encryption, mEncryptionFragment)
                .replace(R.id.criteria_position, mPositionFragment)
                .replace(R.id.criteria_satellite, mSatelliteFragment)
                .commit();

        view.findViewById(R.id.validate_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: encryptions go to categoryList and positions to cityList, the
                // same pairing filterGame uses when it compares getEncryption and getPos.
                mChoiceListener.onValidate(mEncryptionFragment.getSelectedItemList(),
                        mPositionFragment.getSelectedItemList(),
                        mSatelliteFragment.getSelectedItemList());
            }
        });
        return view;
    }

    public void setChoiceListener(ChoiceListener choiceListener) {
        mChoiceListener = choiceListener;
    }

    public interface ChoiceListener {
        void onValidate(List<String> categoryList, List<String> cityList, List<String> satelliteNameList);
    }
}
