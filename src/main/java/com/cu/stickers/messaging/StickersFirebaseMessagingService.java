/*
 * Push messaging service whose only change to its base class is supplying a
 * StickersNotificationConfig.
 */
package com.cu.stickers.messaging;

import app.push.NotificationConfig;
import app.push.PushMessagingService;

public class StickersFirebaseMessagingService extends PushMessagingService {
    @Override
    protected NotificationConfig createNotificationConfig() {
        return new StickersNotificationConfig();
    }
}
