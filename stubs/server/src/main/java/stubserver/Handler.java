// In-memory replacement of the app's backend, for tests and local runs: one endpoint.
package stubserver;

/**
 * One endpoint. Returns a Map<String,Object>, a Gson JsonObject or a plain bean whose entries are put
 * at the top level of the reply beside "code":"A00006", or null for the bare success reply.
 * Throws ApiException for an error reply.
 */
@FunctionalInterface
public interface Handler {
    Object handle(Req req) throws ApiException;
}
