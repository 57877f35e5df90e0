/*
 * Static overloads, all named m and told apart only by parameter types, that forward to Android
 * and java.util calls: a notification builder with a channel id, present primitive optionals, and
 * stream closing.
 */
package com.google.common.base;

import android.app.Notification;
import android.content.Context;

import java.util.OptionalDouble;
import java.util.OptionalInt;
import java.util.OptionalLong;
import java.util.stream.BaseStream;

public final /* synthetic */ class Internal$$ExternalSyntheticApiModelOutline0 {
    public static Notification.Builder m(Context context, String str) {
        return new Notification.Builder(context, str);
    }

    public static OptionalDouble m(double d) {
        return OptionalDouble.of(d);
    }

    public static OptionalInt m(int i) {
        return OptionalInt.of(i);
    }

    public static OptionalLong m(long j) {
        return OptionalLong.of(j);
    }

    /**
     * Has an empty body, so calling it has no effect.
     */
    public static void m() {
    }

    public static void m(BaseStream baseStream) {
        // Closing runs the close handlers registered on the stream.
        baseStream.close();
    }
}
