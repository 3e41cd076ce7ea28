/*
 * ULSplashActivity calls each of these from its matching lifecycle callback on every module that
 * implements this interface.
 */
package cn.norrovia.core.myinterface;

public interface ULISplashLifeCycle {
    void onSplashCreate();

    void onSplashStart();

    void onSplashResume();

    void onSplashPause();

    void onSplashStop();

    void onSplashRestart();

    void onSplashDestroy();
}
