// Stand-in back end, area A background service: a sign-out that the app queued while the server could not be reached
// comes later with the time the salesman left ("stime", ms), which is stored as the sign-out time. The sign-out itself
// is customer/signOut.shtml of DeliveryHandlers; the voice file of a chat push is push/downFile.shtml there too.
package stubserver;

import java.util.Map;

import static stubserver.StubServer.db;

final class BackgroundHandlers {

    static void add(Map<String, StubServer.Route> m) {
        StubServer.Route out = m.get("customer/signOut.shtml");
        m.put("customer/signOut.shtml", r -> {
            Object o = out.handle(r);
            if (r.s("stime", null) != null) db.find("signs", "cid", r.s("sid")).addProperty("outtime", Long.parseLong(r.s("stime")));
            return o;
        });
    }
}
