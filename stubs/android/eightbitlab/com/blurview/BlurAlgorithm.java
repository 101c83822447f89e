// Stand-in for the BlurView library's BlurAlgorithm: the blur a BlurView would use (the stand-in blurs nothing).
package eightbitlab.com.blurview;

public interface BlurAlgorithm {
}
