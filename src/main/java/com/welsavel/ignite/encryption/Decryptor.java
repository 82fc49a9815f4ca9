package com.welsavel.ignite.encryption;

/**
 * Set by EncryptionManager once a secret key is found; its presence lets decrypt run.
 */
public final class Decryptor {
}
