/*
 * Offers three ways to encrypt app data. Static methods turn a password into an AES key and use a
 * fresh cipher on each call to serialize an object to a file or into a SealedObject and back. The
 * read and decrypt methods return null on failure, while writeObjectToFile throws. Other static
 * methods use the androidx security library, with a keystore master key, for encrypted preferences
 * and whole encrypted files. Instance methods share aesKey, rawKey and the two ciphers:
 * generateAesKey or loadPrivateKey must run before encryptFile, decryptFile or exportRawKey, and
 * exportRawKey and loadPrivateKey wrap and unwrap that key with RSA.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.security.crypto.EncryptedFile;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SealedObject;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class CryptoHelper {

    private static final String TAG = "Crypt";
    private static final String SALT_STRING = "<salt>";
    /**
     * Key length in bits; divided by 8 it gives the 32-byte arrays used by buildAesKey and
     * loadPrivateKey.
     */
    public final static int AES_Key_Size = 256;

    /**
     * Current AES key for encryptFile and decryptFile; it is null until generateAesKey or
     * loadPrivateKey runs.
     */
    public SecretKeySpec aesKey;
    public Cipher rsaCipher;
    public Cipher aesCipher;
    /**
     * Raw bytes behind aesKey, kept so that exportRawKey can wrap them with RSA.
     */
    public byte[] rawKey;

    /**
     * Throws if no RSA cipher is available; the AES cipher comes from getAesCipher, which returns
     * null instead of throwing.
     */
    public CryptoHelper() throws GeneralSecurityException {

        rsaCipher = Cipher.getInstance("RSA");
        aesCipher = getAesCipher();
    }

    /**
     * Reverses writeObjectToFile with the same password: file bytes pass through a decrypting
     * CipherInputStream and then an ObjectInputStream. It returns null when the file is missing,
     * the stream header cannot be read, or the object cannot be read or its class is not found;
     * errors are logged, not thrown. It is synchronized on the class, as writeObjectToFile is, so
     * a read never overlaps a write in this process.
     */
    public synchronized static Serializable readObjectFromFile(String password, String filePath) {

        // Each call builds its own cipher, so concurrent callers share no cipher state.
        Cipher aesCipher = getAesCipher();
        if (aesCipher != null) {
            try {
                aesCipher.init(Cipher.DECRYPT_MODE, buildAesKey(password));
            } catch (InvalidKeyException e1) { e1.printStackTrace(); }
        }
        // Read object using ObjectInputStream
        CipherInputStream cipherInputStream = null;
        try {
            cipherInputStream = new CipherInputStream(new BufferedInputStream(new FileInputStream(filePath)), aesCipher);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        ObjectInputStream objectInputStream = null;
        try {
            // Reading the serialization header already decrypts data, so a wrong password or a
            // damaged file can fail here and leave objectInputStream null.
            objectInputStream = new ObjectInputStream(cipherInputStream);
        } catch (IOException e) {
            e.printStackTrace();
            SystemUtils.logError(TAG, "IOException A " + e.getMessage()+"\n");
        }
        Serializable result = null;
        if(objectInputStream!=null) {
            try {
                // Read an object
                result = (Serializable) objectInputStream.readObject();
            } catch (IOException e) {
                e.printStackTrace();
                SystemUtils.logError(TAG, "IOException B " + e.getMessage()+"\n");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                SystemUtils.logError(TAG, "ClassNotFoundException " + e.getMessage()+"\n");
            }
        }
        try {
            // Closing the ObjectInputStream also closes the cipher and file streams beneath it;
            // when it was never built, the cipher stream is closed directly.
            if (objectInputStream != null) objectInputStream.close();
            else cipherInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * In-memory counterpart of readObjectFromFile: it unseals the object with a key built from the
     * same password. It returns null on any caught failure; padding errors, which a wrong password
     * commonly causes, are printed but not logged.
     */
    public static Serializable decryptObject(SealedObject encryptedObject, String password) {
        Cipher aesCipher = getAesCipher();
        if (aesCipher != null) {
            try {
                aesCipher.init(Cipher.DECRYPT_MODE, buildAesKey(password));
            } catch (InvalidKeyException e) { e.printStackTrace(); }
        }
        Serializable result = null;
        try {
            result = (Serializable) encryptedObject.getObject(aesCipher);
        } catch (IOException e) {
            e.printStackTrace();
            SystemUtils.logError(TAG, "IOException " + e.getMessage()+"\n");
        } catch (IllegalBlockSizeException | BadPaddingException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            SystemUtils.logError(TAG, "ClassNotFoundException " + e.getMessage()+"\n");
        }
        return result;
    }

    /**
     * Seals a serializable object with a key built from the password, for a later decryptObject
     * call with the same password. It returns null when sealing fails, including on any runtime
     * exception.
     */
    public static SealedObject encryptObject(Serializable object, String password) {
        SealedObject encryptedObject = null;
        try {
            Cipher aesCipher = getAesCipher();
            if (aesCipher != null) {
                try {
                    aesCipher.init(Cipher.ENCRYPT_MODE, buildAesKey(password));
                } catch (InvalidKeyException e) { e.printStackTrace(); }
            }

            try {
                encryptedObject = new SealedObject(object, aesCipher);
            } catch (IOException e) {
                e.printStackTrace();
                SystemUtils.logError(TAG, "IOException A " + e.getMessage() + "\n");
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
            }
        }
        catch( RuntimeException e ) {
            e.printStackTrace();
        }
        return encryptedObject;
    }

    /**
     * Serializes the object into filePath through an encrypting stream, replacing any existing
     * content. Unlike the read side, a failure to open or write the file is printed and then
     * rethrown as IllegalStateException.
     */
    public synchronized static void writeObjectToFile(Serializable object, String password, String filePath) {

        try {
            Cipher aesCipher = getAesCipher();
            if (aesCipher != null) {
                try {
                    aesCipher.init(Cipher.ENCRYPT_MODE, buildAesKey(password));
                } catch (InvalidKeyException e) {
                    e.printStackTrace();
                }
            }

            CipherOutputStream cipherOutputStream = null;
            try {
                cipherOutputStream = new CipherOutputStream(new BufferedOutputStream(new FileOutputStream(filePath)), aesCipher);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException("Cannot write " + filePath, e);
            }
            try {
                ObjectOutputStream objectOutputStream = new ObjectOutputStream(cipherOutputStream);
                objectOutputStream.writeObject(object);
                // Closing flushes the ObjectOutputStream and makes the CipherOutputStream emit its
                // final padded block; without it the file would be cut short and unreadable.
                objectOutputStream.close();
            } catch (IOException e) {
                throw new IllegalStateException("Cannot write " + filePath, e);
            }
        }
        catch( RuntimeException e ) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Copies until read returns -1, writing only the n bytes read in each round, so a last partial
     * buffer carries no stale bytes.
     */
    private void copyStream (InputStream input, OutputStream output) throws IOException {

        byte[] buffer = new byte[1024];  // 1kb buffer
        int n;
        while ((n = input.read (buffer)) != -1)
            output.write (buffer, 0, n);
    }

    /**
     * Derives the key by copying the ASCII bytes of the password plus SALT_STRING into a 32-byte
     * array; characters outside ASCII become the charset's replacement byte. Longer input is cut
     * at 32 bytes, and shorter input leaves the tail zero: a 20-byte combined string fills bytes 0
     * to 19 and leaves 20 to 31 as zero. The same password therefore always gives the same key,
     * which readObjectFromFile and decryptObject rely on.
     */
    public static SecretKey buildAesKey(String password) {

        byte[] bytes = new byte[AES_Key_Size / 8];  // 32 bytes or 256 bits
        byte[] saltBytes = new byte[]{};
        try {
            saltBytes = (password+SALT_STRING).getBytes("ASCII");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        System.arraycopy(saltBytes, 0, bytes, 0, Math.min(saltBytes.length, bytes.length));
        return new SecretKeySpec(bytes, "AES");
    }

    /**
     * Prints the error and returns null if no provider offers AES; every caller checks for null
     * before init.
     */
    public static Cipher getAesCipher() {

        Cipher aesCipher = null;
        try {
            aesCipher = Cipher.getInstance("AES");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            e.printStackTrace();
        }
        return aesCipher;
    }

    /**
     * Opens or creates the preferences file fileName. Keys are encrypted with AES256_SIV, which is
     * deterministic, so a given key name always maps to the same stored name; values use
     * AES256_GCM. It returns null if the master key or the file cannot be set up.
     */
    public static SharedPreferences getEncryptedPreferences(@NonNull Context context, String fileName) {
        SharedPreferences sharedPreferences = null;
        try {
            MasterKey masterKey = buildMasterKey(context);
            sharedPreferences = EncryptedSharedPreferences.create(
                    context,
                    fileName,
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            SystemUtils.logError(TAG, "GeneralSecurityException " + e.getMessage()+"\n");
        } catch (IOException e) {
            e.printStackTrace();
            SystemUtils.logError(TAG, "IOException " + e.getMessage()+"\n");
        }
        return sharedPreferences;
    }

    /**
     * Builds the keystore-held AES256_GCM master key used by getEncryptedPreferences and both
     * encrypted-file methods; the builder's default alias yields the same key on each call, so
     * data written earlier stays readable.
     */
    public static MasterKey buildMasterKey(@NonNull Context context) throws GeneralSecurityException, IOException {

        return new MasterKey.Builder(context)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build();
    }

    /**
     * Returns the decrypted content of dir/file, or null on any security or I/O failure such as a
     * missing file; an existing empty file gives an empty array. The file must have been written
     * with the master key and scheme that writeEncryptedFile uses.
     */
    public static byte[] readEncryptedFile(@NonNull Context context, String dir, String file) {

        byte[] bytes = null;
        try {
            MasterKey masterKey = buildMasterKey(context);
            File logFile = new File(dir, file);
            EncryptedFile.Builder encFile = new EncryptedFile.Builder(
                    context,
                    logFile,
                    masterKey,
                    EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB);
            InputStream inputStream = encFile.build().openFileInput();
            try {
                ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
                // Reads one byte at a time until -1, and the buffer grows as needed.
                int nextByte = inputStream.read();
                while (nextByte != -1) {
                    byteBuffer.write(nextByte);
                    nextByte = inputStream.read();
                }
                bytes = byteBuffer.toByteArray();
            } finally {
                // Closed in finally, so the stream is released even when a read fails.
                inputStream.close();
            }
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            SystemUtils.logError(TAG, "GeneralSecurityException " + e.getMessage()+"\n");
        } catch (IOException e) {
            e.printStackTrace();
            SystemUtils.logError(TAG, "IOException " + e.getMessage()+"\n");
        }
        return bytes;
    }

    /**
     * Encrypts content into dir/file with the master key and scheme that readEncryptedFile
     * expects. The library will not open output over an existing file, so such a call only logs an
     * IOException; all failures are logged, not thrown.
     */
    public static void writeEncryptedFile(@NonNull Context context, String dir, String file, byte[] content) {
        try {
            MasterKey masterKey = buildMasterKey(context);
            File logFile = new File(dir, file);
            EncryptedFile.Builder encFile = new EncryptedFile.Builder(
                    context,
                    logFile,
                    masterKey,
                    EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB);
            OutputStream outputStream = encFile.build().openFileOutput();
            outputStream.write(content);
            outputStream.flush();
            outputStream.close();
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            SystemUtils.logError(TAG, "GeneralSecurityException " + e.getMessage()+"\n");
        } catch (IOException e) {
            e.printStackTrace();
            SystemUtils.logError(TAG, "IOException " + e.getMessage()+"\n");
        }
    }

    /**
     * Decrypts inFile into outFile with aesKey, which must already hold the key that encryptFile
     * used.
     */
    public void decryptFile (File inFile, File outFile) throws IOException, InvalidKeyException {
        aesCipher.init (Cipher.DECRYPT_MODE, aesKey);
        CipherInputStream in = new CipherInputStream (new FileInputStream (inFile), aesCipher);
        OutputStream out = new FileOutputStream(outFile);
        copyStream (in, out);
        in.close();
        out.close();
    }

    /**
     * Encrypts inFile into outFile with aesKey, which generateAesKey or loadPrivateKey must set
     * first. Closing the cipher stream writes the final padded block, and the input is closed in
     * finally.
     */
    public void encryptFile (File inFile, File outFile) throws IOException, InvalidKeyException {
        aesCipher.init (Cipher.ENCRYPT_MODE, aesKey);
        InputStream in = new FileInputStream (inFile);
        try {
            CipherOutputStream out = new CipherOutputStream (new FileOutputStream(outFile), aesCipher);
            copyStream (in, out);
            out.close();
        } finally {
            in.close();
        }
    }

    /**
     * Restores aesKey from two files. binKeyFile holds a PKCS#8 RSA private key, and encKeyFile
     * holds the AES key bytes that exportRawKey encrypted with the matching public key. readFully
     * needs the whole file and throws EOFException if it is shorter than its reported length.
     */
    public void loadPrivateKey (File encKeyFile, File binKeyFile) throws GeneralSecurityException, IOException {
        byte[] bytes = new byte [(int)binKeyFile.length()];
        FileInputStream in = new FileInputStream(binKeyFile);

        // read the private key from the PKCS8 BER encoded file
        try {
            new DataInputStream(in).readFully (bytes);
        } finally {
            in.close();
        }
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec (bytes);
        KeyFactory keyFact = KeyFactory.getInstance ("RSA");
        PrivateKey priKey = keyFact.generatePrivate (keySpec);

        // initialize the cipher and use it to decrypt the raw key
        // which we then convert to the aes key
        rsaCipher.init (Cipher.DECRYPT_MODE, priKey);
        // Exactly 32 bytes are read back, matching the 256-bit key that generateAesKey creates and
        // exportRawKey writes.
        rawKey = new byte [AES_Key_Size / 8];
        CipherInputStream keyIn = new CipherInputStream (new FileInputStream (encKeyFile), rsaCipher);
        try {
            new DataInputStream(keyIn).readFully (rawKey);
        } finally {
            keyIn.close();
        }
        aesKey = new SecretKeySpec (rawKey, "AES");
    }

    /**
     * Creates a random 256-bit key and keeps both its raw bytes and its spec, for encryptFile and
     * exportRawKey to use.
     */
    public void generateAesKey() throws NoSuchAlgorithmException {
        KeyGenerator keyGen = KeyGenerator.getInstance ("AES");
        keyGen.init (AES_Key_Size);
        rawKey = keyGen.generateKey().getEncoded();
        aesKey = new SecretKeySpec (rawKey, "AES");
    }

    /**
     * Encrypts rawKey with the X.509 RSA public key read from binKeyFile and writes it into
     * encKeyFile, for loadPrivateKey to reverse with the private key. rawKey must be set first.
     */
    public void exportRawKey (File encKeyFile, File binKeyFile) throws IOException, GeneralSecurityException {

        // read the public key from the X509 BER encoded file
        byte[] bytes = new byte [(int)binKeyFile.length()];
        FileInputStream in = new FileInputStream(binKeyFile);

        try {
            in.read (bytes);
        } finally {
            in.close();
        }
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec (bytes);
        KeyFactory keyFact = KeyFactory.getInstance ("RSA");
        PublicKey pubKey = keyFact.generatePublic (keySpec);

        // initialize the cipher and use it to encrypt the raw key
        rsaCipher.init (Cipher.ENCRYPT_MODE, pubKey);
        CipherOutputStream out = new CipherOutputStream (new FileOutputStream (encKeyFile), rsaCipher);

        out.write (rawKey);
        // Closing runs the RSA encryption of the buffered key bytes and writes the result.
        out.close();
    }
}
