package com.xm.newcmysdk.base;

import android.app.Activity;

import com.xm.newcmysdk.ad.ADConnector;
import com.xm.newcmysdk.bean.FusionData;
import com.xm.newcmysdk.callback.ADCallBack;

import java.util.List;
import java.util.Random;

/**
 * Base of every ad mode: the ids and connectors of the five sources ("y" GDT, "h" MTG, "ks" KS,
 * "sm" SM, "c" CSJ) and the four strategies, which move {@link #index} over fusionData.adSource.
 */
public abstract class ADModeBase {
    public static final int PRIORITY_MODE = 1;
    public static final int LOOP_MODE = 2;
    public static final int RANDOM_MODE = 3;
    public static final int PROPORTIONAL_MODE = 4;
    private static final Random RANDOM = new Random();

    protected FusionData fusionData;
    /** Index of the current source in fusionData.adSource. */
    protected int index;
    protected boolean isInit;
    protected String gdtId = "";
    protected String mtgId = "";
    protected String ksId = "";
    protected String smId = "";
    protected String naId = "";
    protected ADConnector gdtADConnector;
    protected ADConnector mtgADConnector;
    protected ADConnector ksADConnector;
    protected ADConnector smADConnector;
    protected ADConnector naADConnector;

    public ADModeBase(FusionData fusionData) {
        this.fusionData = fusionData;
    }

    public void dataInit(String advertisementType, Activity activity, AdParameterBase adParameterBase) {
        gdtId = adParameterBase.getGdtId();
        mtgId = adParameterBase.getMtgId();
        ksId = adParameterBase.getKsId();
        smId = adParameterBase.getSmId();
        naId = adParameterBase.getNaId();
        gdtADConnector = new ADConnector(activity, "y", advertisementType, gdtId);
        mtgADConnector = new ADConnector(activity, "h", advertisementType, mtgId);
        ksADConnector = new ADConnector(activity, "ks", advertisementType, ksId);
        smADConnector = new ADConnector(activity, "sm", advertisementType, smId);
        naADConnector = new ADConnector(activity, "c", advertisementType, naId);
    }

    public boolean isGDTAD() {
        return fusionData.getEnabled().contains("y");
    }

    public boolean isMTGAD() {
        return fusionData.getEnabled().contains("h");
    }

    public boolean isKSAD() {
        return fusionData.getEnabled().contains("ks");
    }

    public boolean isSMAD() {
        return fusionData.getEnabled().contains("sm");
    }

    public boolean isNAD() {
        return fusionData.getEnabled().contains("c");
    }

    /** The GDT id for the splash. */
    public String isReplacementGDTId() {
        return gdtId;
    }

    /** The KS id for the splash. */
    public String isReplacementKSId() {
        return ksId;
    }

    /** The CSJ id for the splash. */
    public String isReplacementNAId() {
        return naId;
    }

    /** The SM id for the splash. */
    public String isReplacementSMID() {
        return smId;
    }

    /** From the first source, or with next on to the following one, wrapping round. */
    public void priorityMode(boolean next) {
        int size = fusionData.getAdSource().size();
        if (size > 0) {
            index = next ? (index + 1) % size : 0;
        }
    }

    /** Each call on to the following source, wrapping round. */
    public void loopMode(boolean next) {
        int size = fusionData.getAdSource().size();
        if (size > 0) {
            index = (index + 1) % size;
        }
    }

    /** Any source. */
    public void randomMode(boolean next) {
        int size = fusionData.getAdSource().size();
        if (size > 0) {
            index = RANDOM.nextInt(size);
        }
    }

    /** A source drawn by the weights. */
    public void proportionalMode(boolean next) {
        List<Integer> weights = fusionData.getWeights();
        int count = Math.min(weights.size(), fusionData.getAdSource().size());
        int total = 0;
        for (int k = 0; k < count; k++) {
            total += weights.get(k);
        }
        if (total <= 0) {
            return;
        }
        int draw = RANDOM.nextInt(total);
        for (index = 0; draw >= weights.get(index); index++) {
            draw -= weights.get(index);
        }
    }

    /** Hooks for the modes that show for an ad point. */
    public void priorityMode(boolean next, String adPoint, ADCallBack adCallBack) {
    }

    public void loopMode(boolean next, String adPoint, ADCallBack adCallBack) {
    }

    public void randomMode(boolean next, String adPoint, ADCallBack adCallBack) {
    }

    public void proportionalMode(boolean next, String adPoint, ADCallBack adCallBack) {
    }
}
