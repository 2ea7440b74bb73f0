// Stand-in for the ad SDK's screen listener: the ad service is not to be had here.
package smapps;

public interface AdListener2 {

    void advanceState(int result);

    void repaintNow();
}
