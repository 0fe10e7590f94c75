/*
 * Checks license signatures against public keys that are loaded once from classpath resources when
 * the class initializes. verifySignature picks the key and algorithm by version. It turns each
 * checked crypto exception into an InvalidSignatureException, so callers handle one unchecked
 * type.
 */
package com.zalnera.atv.common.license;

import org.apache.commons.codec.CharEncoding;
import org.apache.commons.codec.binary.Base64;
import com.zalnera.atv.common.ppi.common.InitializationException;
import com.zalnera.atv.common.ppi.common.InvalidSignatureException;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public final class SignatureVerifier {

    /**
     * Both keys load during static initialization; a failure there surfaces as
     * ExceptionInInitializerError, and the class cannot be used afterwards.
     */
    private static final PublicKey dsaPublicKey = loadPublicKey("");
    private static final PublicKey currentPublicKey = loadPublicKey("");

    private SignatureVerifier() {
    }

    /**
     * algorithm serves twice, as the suffix of the resource name and as the KeyFactory algorithm,
     * so the two must match.
     */
    private static PublicKey loadPublicKey(String algorithm)  {
        InputStream stream = null;
        ObjectInputStream input = null;
        try {
            stream = SignatureVerifier.class.getClassLoader().getResourceAsStream("pptv/trench/publicKey_" + algorithm);
            input = new ObjectInputStream(stream);

            // The resource holds a Java-serialized String of Base64 text, which decodes to
            // X.509-encoded public key bytes.
            String base64PublicKey = (String) input.readObject();
            byte[] pkBytes = Base64.decodeBase64(base64PublicKey.getBytes(CharEncoding.UTF_8));

            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(pkBytes);
            KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
            return keyFactory.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new InitializationException(e);
        } catch (InvalidKeySpecException e) {
            throw new InitializationException(e);
        } catch (IOException e) {
            throw new InitializationException(e);
        } catch (ClassNotFoundException e) {
            throw new InitializationException(e);
        } finally {
            // Closing input also closes the underlying stream. The second close covers the case
            // where building the ObjectInputStream failed and input stayed null.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    // no need to care
                }
            }
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    // no need to care
                }
            }
        }
    }

    private static boolean verifyByVersion(byte[] bytes, byte[] signatureBytes, int version)
            throws InvalidKeyException, NoSuchAlgorithmException, SignatureException {
        switch (version) {
            case 1:
                // A fresh Signature is made on each call because a Signature object carries state
                // between initVerify, update and verify, so it cannot be shared across threads.
                Signature signature = Signature.getInstance("DSA");
                signature.initVerify(dsaPublicKey);
                signature.update(bytes);
                return signature.verify(signatureBytes);
            case 2:
                Signature currentSignature = Signature.getInstance("");
                currentSignature.initVerify(currentPublicKey);
                currentSignature.update(bytes);
                return currentSignature.verify(signatureBytes);
            // Unknown versions raise NoSuchAlgorithmException, which verifySignature reports as
            // InvalidSignatureException.
            default:
                throw new NoSuchAlgorithmException("unsupported version" + version);
        }
    }

    /**
     * Returns false when the signature simply does not match. Throws InvalidSignatureException for
     * an unsupported version, an unusable key or malformed signature bytes.
     */
    public static boolean verifySignature(byte[] bytes, byte[] signatureBytes, int version) {
        try {
            return verifyByVersion(bytes, signatureBytes, version);
        } catch (NoSuchAlgorithmException e) {
            throw new InvalidSignatureException(e);
        } catch (SignatureException e) {
            throw new InvalidSignatureException(e);
        } catch (InvalidKeyException e) {
            throw new InvalidSignatureException(e);
        }
    }
}
