package com.obnotor.erp;

import java.lang.reflect.Method;

import org.robolectric.TestLifecycleApplication;

/**
 * The app as the tests run it (robolectric.properties names it): after each test, that test's
 * requests still on their way get their answers while its screens are still there, so that no
 * late answer runs in the next test's start-up, before its own reset can settle it.
 */
public class TestAppContext extends AppContext implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        try {
            BackendStandIn.settle();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
