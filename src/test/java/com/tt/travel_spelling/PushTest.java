/*
 * Checks push handling. Rerunning the application's onCreate after login registers a device token
 * for the stored member with StandInServer. A custom message with type "1" then reaches Receiver
 * as an MqttBean on the default EventBus.
 */
package com.tt.travel_spelling;

import com.tt.travel_spelling.base.BaseApplication;
import com.tt.travel_spelling.bean.MqttBean;
import com.tt.travel_spelling.util.PrefUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import de.greenrobot.event.EventBus;

import java.util.Collections;

import org.junit.Test;

import standin.server.StandInServer;

public class PushTest extends AppTestBase {

    public static class Receiver {
        public MqttBean got;

        /**
         * EventBus finds this handler by its onEvent name and MqttBean parameter; got stays null
         * until a bean arrives.
         */
        public void onEvent(MqttBean bean) {
            got = bean;
        }
    }

    @Test
    public void storedMemberRegistersTokenAndGetsPushes() {
        BaseApplication app = BaseApplication.getApp();
        login(newPhone());
        String userId = PrefUtils.getString(app, "userId", "");
        app.onCreate();
        waitFor(() -> StandInServer.deviceToken(userId) != null);

        Receiver receiver = new Receiver();
        EventBus.getDefault().register(receiver);
        UMessage msg = new UMessage();
        msg.extra = Collections.singletonMap("type", "1");
        PushAgent.getInstance(app).getMessageHandler().dealWithCustomMessage(app, msg);
        waitFor(() -> receiver.got != null);
        // Unregistered so the receiver stops getting events once this test is done.
        EventBus.getDefault().unregister(receiver);
    }
}
