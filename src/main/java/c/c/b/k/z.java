/*
 * Runnable that, when run, passes the first stored intent to the service's b method and then
 * passes the second intent to its a method, in that order.
 */
package c.c.b.k;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceIdService;

public final class z implements Runnable {

    public final FirebaseInstanceIdService d;
    public final Intent b;
    public final Intent c;

    public z(FirebaseInstanceIdService service, Intent intent, Intent extraIntent) {
        this.d = service;
        this.b = intent;
        this.c = extraIntent;
    }

    @Override
    public final void run() {
        d.b(this.b);
        d.a(this.c);
    }

}
