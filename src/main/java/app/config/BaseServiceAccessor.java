/*
 * Gives subclasses access to a shared ServiceHost. The constructor hands the host's environment to
 * the base component and keeps the host. Each getter reads one state object from the host and
 * passes it through ServiceHost.checkInitialized before returning it.
 */
package app.config;

public abstract class BaseServiceAccessor extends base.ComponentBase {
    public final ServiceHost service;

    public BaseServiceAccessor(ServiceHost host) {
        super(host.environment);
        this.service = host;
    }

    public final SettingsState getSettingsState() {
        SettingsState settingsState = this.service.settingsState;
        ServiceHost.checkInitialized(settingsState);
        return settingsState;
    }

    public final SessionState getSessionState() {
        SessionState sessionState = this.service.sessionState;
        ServiceHost.checkInitialized(sessionState);
        return sessionState;
    }

    public final RequestState getRequestState() {
        RequestState requestState = this.service.requestState;
        ServiceHost.checkInitialized(requestState);
        return requestState;
    }

}
