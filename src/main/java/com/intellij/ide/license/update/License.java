/*
 * Holds a licence read from properties text and checks its RSA signature. parse() loads the
 * licensee, id and signature keys. verify() rebuilds a public key from the modulus and exponent,
 * feeds the UTF-8 bytes of licensee:id to a SHA256withRSA check, and compares the result with the
 * hex-decoded signature. A key, format or hex error yields false rather than an exception.
 */
package com.intellij.ide.license.update;

import com.intellij.licensing.data.LicenseData;

import java.io.IOException;
import java.io.StringReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.RSAPublicKeySpec;
import java.util.HexFormat;
import java.util.Properties;

/**
 * A licence as the server sends it: licensee, id and the hex signature of "licensee:id"
 */
class License implements LicenseData {
  private final String licensee;
  private final String id;
  private final String signature;

  License(String licensee, String id, String signature) {
    this.licensee = licensee;
    this.id = id;
    this.signature = signature;
  }

  static License parse(String text) throws IOException {
    Properties properties = new Properties();
    properties.load(new StringReader(text));
    // A missing licensee or id stays null and is joined as the text null. A missing signature
    // defaults to empty, which decodes to zero bytes and never verifies.
    return new License(properties.getProperty("licensee"), properties.getProperty("id"), properties.getProperty("signature", ""));
  }

  @Override
  public String getLicensee() {
    return licensee;
  }

  @Override
  public String getId() {
    return id;
  }

  /** True only when the signature verifies against the key; without a key nothing verifies */
  boolean verify(BigInteger modulus, BigInteger exponent) {
    if (modulus == null || exponent == null) {
      return false;
    }
    try {
      Signature check = Signature.getInstance("SHA256withRSA");
      check.initVerify(KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(modulus, exponent)));
      check.update((licensee + ":" + id).getBytes(StandardCharsets.UTF_8));
      // parseHex throws IllegalArgumentException on odd length or non-hex characters; the catch
      // below turns that into false.
      return check.verify(HexFormat.of().parseHex(signature));
    }
    catch (GeneralSecurityException | IllegalArgumentException e) {
      return false;
    }
  }
}
