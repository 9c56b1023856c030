/*
 * Resolves a hostname to every address InetAddress returns for it, as a list. A null hostname, or
 * a NullPointerException raised during the lookup, is reported as UnknownHostException instead.
 */
package app.net;

import app.calc.util.TextOps;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

public final class DnsResolver {
    public static List<InetAddress> resolveAll(String hostname) throws UnknownHostException {
        if (hostname != null) {
            try {
                return Arrays.asList(InetAddress.getAllByName(hostname));
            } catch (NullPointerException e) {
                UnknownHostException unknownHostException = new UnknownHostException(TextOps.concatStrings("Broken system behaviour for dns lookup of ", hostname));
                // Keeps the NullPointerException as the cause, so its stack trace survives in the
                // rethrown exception.
                unknownHostException.initCause(e);
                throw unknownHostException;
            }
        } else {
            throw new UnknownHostException("hostname == null");
        }
    }
}
