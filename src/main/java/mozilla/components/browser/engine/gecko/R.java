package mozilla.components.browser.engine.gecko;

public final class R {
    private R() {
    }
}
