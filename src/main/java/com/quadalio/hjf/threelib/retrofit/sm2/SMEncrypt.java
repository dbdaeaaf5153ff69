/*
 * Encrypts request text to the server's SM2 public key, decrypts answers with the app's SM2
 * private key, signs text with that same private key, and runs SM4 both ways with a key the caller
 * gives. Every ciphertext and signature goes out as lowercase hex. The map overload turns the map
 * into JSON with Gson and then takes the string path. All methods are static and build fresh
 * engines on each call, so they share only the fixed curve and key constants. Crypto failures are
 * wrapped in IllegalStateException, so callers never handle a checked exception.
 */
package com.quadalio.hjf.threelib.retrofit.sm2;

import com.google.gson.GsonBuilder;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.util.encoders.Hex;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;

/**
 * SM2 (C1C3C2, hex) for request data sent to the server and answers it sends back, SM2 signatures
 * (SM3withSM2, DER, hex) on the envelope, SM4 (ECB, PKCS7, hex) with the session key.
 */
public class SMEncrypt {
    // The server's public key: requests are encrypted to it.
    private static final String SERVER_PUBLIC_KEY = "04c375e30a3ce6f1ae4ac7bad24f8d2c12cc893263295a194c9dbc7f5350b1758a12efc7ffb74182b15cc6774db4bac307b24c665b5741d028cf8f35af8459a643";
    // The app's own key: answers are encrypted to its public key, envelopes are signed with it.
    private static final String CLIENT_PRIVATE_KEY = "07f2bc532319fa7ce5373eea5c127dda80f800d21827e36731c8ad18570d6c3f";

    /**
     * sm2p256v1 is the standard SM2 curve. DOMAIN bundles its curve, base point G, order N and
     * cofactor H, and every key built below uses it.
     */
    private static final X9ECParameters CURVE = GMNamedCurves.getByName("sm2p256v1");
    private static final ECDomainParameters DOMAIN = new ECDomainParameters(CURVE.getCurve(), CURVE.getG(), CURVE.getN(), CURVE.getH());

    public static String SM2Enc(Map<String, ? extends Object> map) {
        // With complex map key serialization, keys that are objects are written as arrays of
        // key/value pairs instead of their toString. String keys still produce a plain JSON
        // object.
        return SM2Enc(new GsonBuilder().enableComplexMapKeySerialization().create().toJson(map));
    }

    public static String SM2Enc(String data) {
        // decodePoint parses the encoded public point and throws if the bytes are not a point on
        // the curve.
        ECPublicKeyParameters key = new ECPublicKeyParameters(CURVE.getCurve().decodePoint(Hex.decode(SERVER_PUBLIC_KEY)), DOMAIN);
        // C1C3C2 puts the ephemeral point first, then the SM3 digest, then the ciphertext. The
        // receiver must use the same order, as SM2Dec below does.
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        // The random source supplies a new ephemeral key on every call, so encrypting the same
        // text twice gives different hex.
        engine.init(true, new ParametersWithRandom(key, new SecureRandom()));
        byte[] in = data.getBytes(StandardCharsets.UTF_8);
        try {
            // The output is 65 bytes of uncompressed C1, plus 32 bytes of C3, plus the plaintext
            // length. For example, 10 bytes of JSON become 107 bytes, which is 214 hex characters.
            return Hex.toHexString(engine.processBlock(in, 0, in.length));
        } catch (InvalidCipherTextException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String SM2Dec(String data) {
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        // The private key constant is read as a positive base-16 integer. Decryption needs no
        // random source.
        engine.init(false, new ECPrivateKeyParameters(new BigInteger(CLIENT_PRIVATE_KEY, 16), DOMAIN));
        // Hex.decode throws an unchecked DecoderException on odd-length or non-hex input, before
        // the engine runs.
        byte[] in = Hex.decode(data);
        try {
            // processBlock checks the C3 digest. A wrong key or altered ciphertext throws
            // InvalidCipherTextException, which is rethrown unchecked.
            return new String(engine.processBlock(in, 0, in.length), StandardCharsets.UTF_8);
        } catch (InvalidCipherTextException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String sign(String data) {
        SM2Signer signer = new SM2Signer();
        // SM2Signer hashes with SM3 under its default user ID. The random source makes each
        // signature of the same text different.
        signer.init(true, new ParametersWithRandom(new ECPrivateKeyParameters(new BigInteger(CLIENT_PRIVATE_KEY, 16), DOMAIN), new SecureRandom()));
        byte[] in = data.getBytes(StandardCharsets.UTF_8);
        signer.update(in, 0, in.length);
        try {
            // The signature is DER-encoded r and s, so its length varies by a byte or two from
            // call to call.
            return Hex.toHexString(signer.generateSignature());
        } catch (CryptoException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String SM4Enc(String data, String key) {
        return Hex.toHexString(sm4(true, data.getBytes(StandardCharsets.UTF_8), key));
    }

    public static String SM4Dec(String data, String key) {
        return new String(sm4(false, Hex.decode(data), key), StandardCharsets.UTF_8);
    }

    // A 32-character key is hex (16 bytes), any other is taken as its UTF-8 bytes.
    private static byte[] sm4(boolean encrypt, byte[] in, String key) {
        // The check counts characters, not hex validity, so a 32-character non-hex key makes
        // Hex.decode throw. SM4 needs exactly 16 key bytes, so a non-32-character key works only
        // if its UTF-8 form is 16 bytes, e.g. 16 ASCII characters. Any other length fails in init.
        byte[] raw = key.length() == 32 ? Hex.decode(key) : key.getBytes(StandardCharsets.UTF_8);
        // With no IV parameter this is ECB, so each 16-byte block is enciphered on its own. PKCS7
        // always adds 1 to 16 bytes, so a 20-byte input encrypts to 32 bytes and a 16-byte input
        // to 32.
        PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SM4Engine(), new PKCS7Padding());
        cipher.init(encrypt, new KeyParameter(raw));
        // getOutputSize is an upper bound. When decrypting it is the full input length, even
        // though padding removal leaves fewer bytes.
        byte[] out = new byte[cipher.getOutputSize(in.length)];
        int n = cipher.processBytes(in, 0, in.length, out, 0);
        try {
            // doFinal handles the last block, adding padding or checking and stripping it. Bad
            // padding on decrypt throws InvalidCipherTextException, which is rethrown unchecked.
            n += cipher.doFinal(out, n);
        } catch (InvalidCipherTextException e) {
            throw new IllegalStateException(e);
        }
        // Only the n bytes actually produced are copied out, so the spare room left for padding is
        // not returned.
        byte[] result = new byte[n];
        System.arraycopy(out, 0, result, 0, n);
        return result;
    }
}
