package core;

import javax.inject.Inject;

// Injected into every screen; no screen of this app validates input through it yet.
public class Validator {

    @Inject
    public Validator() {
    }
}
