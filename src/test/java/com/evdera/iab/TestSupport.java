package com.evdera.iab;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;
import java.util.stream.Collectors;

import org.robolectric.shadows.ShadowLog;

/** For the tests: what was logged under a tag (the stand-ins log what Lua and the SDKs are told), and a run of the main looper. */
final class TestSupport {
    static List<String> messages(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    static List<String> lua() {
        return messages("Cocos2dxLuaJavaBridge");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
