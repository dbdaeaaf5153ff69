/*
 * Stand-in for the payment backend's key handling: the server's SM2 key pair and the app's public
 * key, mirroring the app's SMEncrypt (SM2 C1C3C2 hex, SM3withSM2 DER hex signatures, SM4 ECB
 * PKCS7 hex).
 */
package stub;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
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
import java.util.Arrays;

public class StubCrypto {
    static final String SERVER_PRIVATE_KEY = "a11c97ebca5309d7e406b3aafb9a5f8bf3e254324fa77f459cfd169398da0029";
    static final String CLIENT_PUBLIC_KEY = "04c903e209f9eae538067395102c2a956b80590f9b47128555f2047bd6ec9ee8adfd0dc7201a30ee681046533e86a6de4f8e2d453dcab01797303519231d7dc73d";

    private static final X9ECParameters CURVE = GMNamedCurves.getByName("sm2p256v1");
    private static final ECDomainParameters DOMAIN = new ECDomainParameters(CURVE.getCurve(), CURVE.getG(), CURVE.getN(), CURVE.getH());

    private static ECPublicKeyParameters clientKey() {
        return new ECPublicKeyParameters(CURVE.getCurve().decodePoint(Hex.decode(CLIENT_PUBLIC_KEY)), DOMAIN);
    }

    /** Encrypts an answer to the app. */
    public static String sm2Encrypt(String text) {
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        engine.init(true, new ParametersWithRandom(clientKey(), new SecureRandom()));
        byte[] in = text.getBytes(StandardCharsets.UTF_8);
        try {
            return Hex.toHexString(engine.processBlock(in, 0, in.length));
        } catch (InvalidCipherTextException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Decrypts what the app encrypted to the server. */
    public static String sm2Decrypt(String hex) {
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        engine.init(false, new ECPrivateKeyParameters(new BigInteger(SERVER_PRIVATE_KEY, 16), DOMAIN));
        byte[] in = Hex.decode(hex);
        try {
            return new String(engine.processBlock(in, 0, in.length), StandardCharsets.UTF_8);
        } catch (InvalidCipherTextException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Checks the app's envelope signature. */
    public static boolean verify(String text, String signHex) {
        try {
            SM2Signer signer = new SM2Signer();
            signer.init(false, clientKey());
            byte[] in = text.getBytes(StandardCharsets.UTF_8);
            signer.update(in, 0, in.length);
            return signer.verifySignature(Hex.decode(signHex));
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static String sm4Encrypt(String text, String key) {
        return Hex.toHexString(sm4(true, text.getBytes(StandardCharsets.UTF_8), key));
    }

    public static String sm4Decrypt(String hex, String key) {
        return new String(sm4(false, Hex.decode(hex), key), StandardCharsets.UTF_8);
    }

    // Same key rule as the app: 32 characters are hex, anything else is UTF-8.
    private static byte[] sm4(boolean encrypt, byte[] in, String key) {
        byte[] raw = key.length() == 32 ? Hex.decode(key) : key.getBytes(StandardCharsets.UTF_8);
        PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SM4Engine(), new PKCS7Padding());
        cipher.init(encrypt, new KeyParameter(raw));
        byte[] out = new byte[cipher.getOutputSize(in.length)];
        int n = cipher.processBytes(in, 0, in.length, out, 0);
        try {
            n += cipher.doFinal(out, n);
        } catch (InvalidCipherTextException e) {
            throw new IllegalArgumentException(e);
        }
        return Arrays.copyOf(out, n);
    }
}
