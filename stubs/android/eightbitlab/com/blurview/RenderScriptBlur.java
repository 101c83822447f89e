// Stand-in for the BlurView library's RenderScriptBlur: the RenderScript blur choice (the stand-in blurs nothing).
package eightbitlab.com.blurview;

import android.content.Context;

public class RenderScriptBlur implements BlurAlgorithm {

    public RenderScriptBlur(Context context) {
    }

}
