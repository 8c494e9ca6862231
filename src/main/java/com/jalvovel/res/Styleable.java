/*
 * Maps the styleable names the custom views read (WaveProgressBar, ProgressView,
 * CustomHorprogressbar) to the int[] arrays aapt generates in R.styleable from res/values/attrs.xml.
 */
package com.jalvovel.res;

import com.jalvovel.heathdetect.R;

public final class Styleable {

    /** WaveProgressBar: 0 fill orientation. */
    public static final int[] healthstatusbar = R.styleable.healthstatusbar;

    /**
     * ProgressView: 0 ring background colour, 1 ring size, 2 ring colour, 3 stroke width, 4 max,
     * 5 whether it animates, 6 fraction.
     */
    public static final int[] GradaintProgressBar = R.styleable.GradaintProgressBar;

    /** CustomHorprogressbar: 0 progress fraction, 1 bar colour, 2 background colour. */
    public static final int[] CustomHorizProgressbar = R.styleable.CustomHorizProgressbar;
}
