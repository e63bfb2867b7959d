/*
 * Robolectric tests that run XzNativeCpuAdHelper against a local HTTP server. They check both what
 * reaches the listener and which requests the server receives. The test class is itself the
 * listener, and its callbacks store a flattened result that load polls for while running the main
 * looper. The cases cover each source type, empty or missing source lists, an unparsable body and
 * an unreachable server.
 */
package com.zenreren.adsdk.core.ad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zenreren.adsdk.callback.ILocalScreenListener;
import com.zenreren.adsdk.core.ad.config.XzAdConfig;
import com.zenreren.adsdk.model.XzCpuAdSettingModel;
import com.zenreren.adsdk.model.cpu.XzNativeCpuModel;
import com.zenreren.adsdk.stub.AdServerStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XzNativeCpuAdHelperTest implements ILocalScreenListener {

    private final AdServerStub mServer = new AdServerStub();
    /**
     * Volatile because the listener may be called from a worker thread while the test thread polls
     * the field.
     */
    private volatile List<Object> mResult;

    public XzNativeCpuAdHelperTest() throws Exception {
        // The address is static, so each test instance sets it before any request builds a URL.
        XzAdConfig.sAdServerUrl = mServer.mUrl;
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    // Loads "home" with the stand-in answering json; gives what the listener got.
    private List<Object> load(String json) throws Exception {
        mServer.mSourceJson = json;
        mResult = null;
        XzNativeCpuAdHelper.get().startLoadNativeCpuAd(Robolectric.buildActivity(Activity.class).get(), new XzCpuAdSettingModel("home"), this);
        // Polls up to 500 times at 10 ms, about 5 seconds, running pending main-looper tasks each
        // round so that callbacks posted to the main thread can run.
        for (int i = 0; i < 500 && mResult == null; i++, Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return mResult;
    }

    @Override
    public void onLoadSuccess(String adType, boolean isUnlock, String customUrl, XzNativeCpuModel model) {
        // Listener arguments come first, then model fields, so a model field that was never set
        // prints as null.
        mResult = Arrays.asList(adType, isUnlock, customUrl, model.getAdType(), model.getId(), model.getAppId(), model.getCodeId(), model.getTarget());
    }

    @Override
    public void onLoadError(String errorMsg) {
        mResult = Arrays.asList(errorMsg);
    }

    // Whether a request with text reaches the stand-in.
    private boolean reached(String text) throws Exception {
        // mRequests holds each request's URI followed by its body, so the text can match either
        // part.
        for (int i = 0; i < 500 && !mServer.mRequests.toString().contains(text); i++) {
            Thread.sleep(10);
        }
        return mServer.mRequests.toString().contains(text);
    }

    @Test
    public void eachSourceTypeReachesTheListener() throws Exception {
        // Source type BD_NATIVE_CPU gives model type sdk_bd_native_cpu with the reply's id, app id
        // and code id, and target home comes from the setting.
        assertEquals("[BD_NATIVE_CPU, true, null, sdk_bd_native_cpu, 7, app1, code1, home]",
                load("{'sourceInfoList':[{'id':'7','appId':'app1','codeId':'code1','sourceType':'BD_NATIVE_CPU','unlock':true}]}").toString());
        assertTrue(reached("/ad/source?adType=BD_NATIVE_CPU&target=home"));
        assertEquals("[CUSTOM_URL, false, http://web, null, null, null, null, home]",
                load("{'sourceInfoList':[{'sourceType':'CUSTOM_URL','customUrl':'http://web'}]}").toString());
        assertEquals("[CUSTOM_AD, true, null, null, null, null, null, home]",
                load("{'sourceInfoList':[{'sourceType':'CUSTOM_AD','unlock':true}]}").toString());
    }

    @Test
    public void noFillGivesErrorAndReport() throws Exception {
        for (String json : new String[]{"{'sourceInfoList':[]}", "{}"}) {
            mServer.mRequests.clear();
            // An empty list and a missing list both end in onLoadError with code 10000 and a
            // report with event ad_request_location_failed.
            assertTrue(load(json).get(0).toString().contains("code=10000"));
            assertTrue(reached("ad_request_location_failed"));
        }
    }

    @Test
    public void failedSourceRequestGivesErrorAndReport() throws Exception {
        // An unparsable body yields a single error text, and a report carrying target home, time 0
        // and event ad_request_failed_acs.
        assertEquals(1, load("not a source list").size());
        assertTrue(reached("\"home\",0,\"ad_request_failed_acs\""));
        // With the server stopped, the fetch cannot connect, and the exception text reaches
        // onLoadError.
        mServer.stop();
        assertTrue(load("{}").get(0).toString().contains("ConnectException"));
    }
}
