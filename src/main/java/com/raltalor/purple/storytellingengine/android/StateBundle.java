/*
 * Wraps an Android Bundle as a key/value state store that can be sent through a Parcel and also
 * encoded to and from MessagePack bytes. toBytes writes each entry as a key string followed by its
 * value, and fromBytes reads such pairs back until the input runs out, so the byte form is a flat
 * run of pairs with no map header. A nested StateBundle travels as a MessagePack extension value
 * whose payload is that bundle's own bytes, encoded and decoded recursively. Parceling goes
 * through CREATOR and the Parcel constructor.
 */
package com.raltalor.purple.storytellingengine.android;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.raltalor.purple.storytellingengine.android.util.BundleUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.annotation.Nullable;

import org.msgpack.core.ExtensionTypeHeader;
import org.msgpack.core.MessageFormat;
import org.msgpack.core.MessagePack;
import org.msgpack.core.MessagePacker;
import org.msgpack.core.MessageUnpacker;
import org.msgpack.value.ValueFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StateBundle implements Parcelable {

    private static final Logger LOG = LoggerFactory.getLogger(StateBundle.class);

    /**
     * Android rebuilds instances from a Parcel through this field, so it must stay public, static
     * and named CREATOR.
     */
    public static final Parcelable.Creator<StateBundle> CREATOR = new Creator<StateBundle>() {

        @Override
        public StateBundle createFromParcel(Parcel source) {
            return new StateBundle(source);
        }

        @Override
        public StateBundle[] newArray(int size) {
            return new StateBundle[size];
        }
    };

    /**
     * Decodes bytes in the form toBytes writes. Each loop pass reads a key string, then peeks at
     * the next value's format without consuming it, and stores the value with the matching Bundle
     * type. Empty input yields an empty bundle. A key that is not a string, or a value of an
     * unlisted type such as an array or map, throws. The unpacker is closed whether decoding
     * succeeds or fails.
     */
    public static StateBundle fromBytes(byte[] bytes) throws IOException {
        StateBundle bundle = new StateBundle();
        MessageUnpacker unpacker = null;
        try {
            unpacker = MessagePack.newDefaultUnpacker(bytes);
            while (unpacker.hasNext()) {
                String key = unpacker.unpackString();
                MessageFormat valueType = unpacker.getNextFormat();
                Bundle rawBundle = bundle.bundle;
                switch (valueType.getValueType()) {
                    case STRING:
                        rawBundle.putString(key, unpacker.unpackString());
                        break;
                    case INTEGER:
                        // Every MessagePack integer width comes back as a long, so getLong is the
                        // reader to use, and values stored with putLong round-trip unchanged.
                        rawBundle.putLong(key, unpacker.unpackLong());
                        break;
                    case FLOAT:
                        // The exact format, not just the value type, decides the width: FLOAT32
                        // comes back as a float and FLOAT64 as a double, matching what packFloat
                        // and packDouble wrote.
                        if (valueType == MessageFormat.FLOAT32) {
                            rawBundle.putFloat(key, unpacker.unpackFloat());
                        } else if (valueType == MessageFormat.FLOAT64) {
                            rawBundle.putDouble(key, unpacker.unpackDouble());
                        }
                        break;
                    case BOOLEAN:
                        rawBundle.putBoolean(key, unpacker.unpackBoolean());
                        break;
                    case NIL:
                        unpacker.unpackNil();
                        // Nil is kept as a null String entry, so containsKey stays true for the
                        // key while getString returns its default.
                        rawBundle.putString(key, null);
                        break;
                    case EXTENSION:
                        ExtensionTypeHeader extension = unpacker.unpackExtensionTypeHeader();
                        byte type = extension.getType();
                        // extension type 66 holds a nested state bundle
                        if (66 == type) {
                            // readPayload consumes exactly the extension's length, so the outer
                            // loop resumes at the next key after the nested bundle is decoded.
                            StateBundle bundleElement = fromBytes(unpacker.readPayload(extension.getLength()));
                            rawBundle.putParcelable(key, bundleElement);
                        } else {
                            LOG.warn("Unknown extension type: {}", Integer.toHexString(type));
                        }
                        break;
                    default:
                        throw new UnsupportedOperationException("We cannot read this type: " + valueType);
                }
            }
        } finally {
            if (unpacker != null) {
                unpacker.close();
            }
        }
        return bundle;
    }

    /**
     * Backing store for every getter and putter, either created empty or read from a Parcel.
     */
    private final Bundle bundle;

    public StateBundle() {
        this.bundle = new Bundle();
    }

    public boolean containsKey(String key) {
        return bundle.containsKey(key);
    }

    public void putLong(String key, long value) {
        bundle.putLong(key, value);
    }

    public void putFloat(String key, float value) {
        bundle.putFloat(key, value);
    }

    public void putString(String key, String value) {
        bundle.putString(key, value);
    }

    public void putBoolean(String key, boolean value) {
        bundle.putBoolean(key, value);
    }

    public void putState(String key, StateBundle value) {
        bundle.putParcelable(key, value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return bundle.getBoolean(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return bundle.getLong(key, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        return bundle.getFloat(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return bundle.getString(key, defaultValue);
    }

    @Nullable
    public StateBundle getState(String key) {
        // Null when the key is absent.
        return bundle.getParcelable(key);
    }

    public boolean isEmpty() {
        return bundle.isEmpty();
    }

    /**
     * Encodes every entry through writeValues into an in-memory buffer. The flush comes before
     * toByteArray so that output still buffered in the packer reaches the stream.
     */
    public byte[] toBytes() throws IOException {
        final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        final MessagePacker packer = MessagePack.newDefaultPacker(outputStream);
        writeValues(packer);
        packer.flush();
        packer.close();
        return outputStream.toByteArray();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        StateBundle that = (StateBundle) o;
        if (bundle != null) {
            return BundleUtils.areEqual(bundle, that.bundle);
        }
        return that.bundle == null;
    }

    @Override
    public int hashCode() {
        return bundle != null ? bundle.hashCode() : 0;
    }

    /**
     * Writes one key string and then one value for each entry, in the Bundle's key order. Long,
     * Float, Double, String and Boolean map to the native MessagePack types that fromBytes reads
     * back. A nested StateBundle is turned into its own bytes and wrapped as the extension, and
     * null becomes nil. Any other value type throws.
     */
    protected void writeValues(MessagePacker packer) throws IOException {
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            packer.packString(key);
            boolean isLong = value instanceof Long;
            boolean isFloat = value instanceof Float;
            boolean isDouble = value instanceof Double;
            boolean isString = value instanceof String;
            boolean isBoolean = value instanceof Boolean;
            if (isLong) {
                packer.packLong((long) value);
            } else if (isFloat) {
                packer.packFloat((float) value);
            } else if (isDouble) {
                packer.packDouble((double) value);
            } else if (isString) {
                packer.packString((String) value);
            } else if (isBoolean) {
                packer.packBoolean((boolean) value);
            } else if (value instanceof StateBundle) {
                ValueFactory.newExtension((byte) 66, ((StateBundle) value).toBytes()).writeTo(packer);
            } else if (value != null) {
                throw new UnsupportedOperationException("Cannot write unknown value type: " + value);
            } else {
                packer.packNil();
            }
        }
    }

    protected StateBundle(Parcel in) {
        // Passing this class's loader lets nested StateBundle values inside the Bundle be
        // recreated when it is unparceled.
        bundle = in.readBundle(this.getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
