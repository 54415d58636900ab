// Stand-in for BlurView's algorithm type (eightbitlab, not served by the registry). The app only
// passes one to BlurViewFacade.setBlurAlgorithm.
package eightbitlab.com.blurview;

public interface BlurAlgorithm {
}
