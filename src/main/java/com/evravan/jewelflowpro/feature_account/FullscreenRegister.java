package com.evravan.jewelflowpro.feature_account;

/** The full-screen form of registration; RegistrationActivity only keeps a field of this type. */
public class FullscreenRegister {
}
