/*
 * verifyPurchase returns false when any input is empty. It throws IOException only when the key
 * cannot be decoded or parsed, and otherwise returns the signature check, with a malformed
 * signature counted as false.
 */
package com.dalrilio.purchase;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks a purchase's signed data against the app's Base64 X.509 RSA public key.
 */
public class Security
{
	private static final String KEY_FACTORY_ALGORITHM = "RSA";
	private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

	public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) throws IOException
	{
		if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature))
		{
			return false;
		}

		PublicKey key;
		try
		{
			// Base64.decode throws IllegalArgumentException on bad input, so that exception is
			// caught alongside the key errors.
			byte[] decodedKey = Base64.decode(base64PublicKey, Base64.DEFAULT);
			key = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM).generatePublic(new X509EncodedKeySpec(decodedKey));
		}
		catch (IllegalArgumentException | GeneralSecurityException e)
		{
			// Reporting a bad key as an exception lets callers tell it apart from a signature that
			// simply fails.
			throw new IOException("Invalid key specification: " + e);
		}

		try
		{
			Signature sig = Signature.getInstance(SIGNATURE_ALGORITHM);
			sig.initVerify(key);
			// getBytes uses the platform default charset, which is UTF-8 on Android.
			sig.update(signedData.getBytes());
			return sig.verify(Base64.decode(signature, Base64.DEFAULT));
		}
		catch (IllegalArgumentException | GeneralSecurityException e)
		{
			return false;
		}
	}
}
