/*
 * Gives Java code access to a native audio equalizer through one eagerly created instance, whose
 * constructor loads the shared library so that the native methods can be called once instance()
 * returns. All work (band settings, pre-gain, frequency-response queries) is declared native and
 * runs outside Java, and this class holds no Java-side state besides that instance.
 */
package com.lanleno.library;

public class qxAudioDSP {

    public static enum eBRBJ {
        BYPASS,
        LPF,
        HPF,
        BPF1,
        BPF2,
        NOTCH,
        APF,
        PEAK,
        LSHELF,
        HSHELF,
        /**
         * MAX comes after the ten filter kinds, so its ordinal, 10, equals their count.
         */
        MAX
    };

    private qxAudioDSP() {
        System.loadLibrary("lanleno-shared");
    }
    /**
     * Created during class initialization, so the native library is loaded the first time the
     * class is used, and only once per class loader.
     */
    private static qxAudioDSP self = new qxAudioDSP();
    public static qxAudioDSP instance() {return self;}

    public native void LibraryInit(double[] preGain, int samplingRate);
    public native void LibraryRelease();
    public native void setEnable(boolean en);
    public native boolean getEnable();
    public native void resetFreqZ();
    public native double getFreqZ(int band, int freq);
    public native double getTotalFreqZ(int freq);
    public native void setBandFilter(int ch, int filter);
    public native int getBandFilter(int ch);
    public native void setBandFreq(int band, double freq);
    public native double getBandFreq(int band);
    public native void setBandQ(int band, double q);
    public native double getBandQ(int band);
    public native void setBandGain(int band, double dB);
    public native double getBandGain(int band);
    public native void setPreGain(double g);
    public native void setPreGdB(double dB);
    public native double getPreGdB();
    public native void setFilter(int band, int filter, double freq, double q, double gain, double gaindB);

    public native int getFreqRspXscale();
    public native void setFreqRspXscale(int type);

    public native int getIndexAtMax();
    public native int getIndexAtMin();
    public native double getValueAtMax();
    public native double getValueAtMin();

    public native int getEqType();
    public native void setEqType(int type);

    public native void setLevel(int band, double level);
    public native void calcFreqZ(int band);

    public native int getLogXgridNum();
    public native double getLogXgridAtIndex(int index);
    public native int getFreqAtIndex(int index);

    public static final int FLT_RSP_SIZE_N = 4096;
    public static final int eFreqRspXScale_linear = 0;
    public static final int eFreqRspXScale_log = 1;
}
