// Stand-in for BlurView's RenderScriptBlur (eightbitlab, not served by the registry): the app only
// creates one and hands it to BlurViewFacade.setBlurAlgorithm. It blurs nothing.
package eightbitlab.com.blurview;

import android.content.Context;

public class RenderScriptBlur implements BlurAlgorithm {
    public RenderScriptBlur(Context context) {
    }
}
