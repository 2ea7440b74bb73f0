// Stand-in for the ad SDK's session listener: the ad service is not to be had here.
package smapps;

public interface AdListener {

    void constructorMainApp();

    void startMainApp();

    void ExisMainApp();
}
