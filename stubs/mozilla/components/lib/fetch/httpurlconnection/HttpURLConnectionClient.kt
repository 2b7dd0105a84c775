// Stand-in for Mozilla's fetch client on HttpURLConnection (not served here): BrowserIcons takes
// one, but its only loader here reads data URIs, so it fetches nothing.
package mozilla.components.lib.fetch.httpurlconnection

class HttpURLConnectionClient
