/*
 * Turns a parameter map into a MessagePack request body. encode checks for null, walks the map
 * with encodeValue, and wraps the packed bytes in a ByteArrayEntity. encodeValue recurses through
 * maps and Object arrays. It writes nulls, Strings, Integers, Floats, Booleans and Longs as they
 * are and narrows Doubles to float. Any other type is rejected with a logged RuntimeException.
 */
package com.quanovel.http.msgpack;

import com.quanovel.cache.Logger;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.msgpack.MessagePack;
import org.msgpack.packer.BufferPacker;

public final class MessagePackEncoder implements ParameterEncoder {
    private void encodeValue(BufferPacker packer, Object value) throws IOException
    {
        if (value == null)
        {
            packer.writeNil();
        } else
        {
        if (value instanceof Map)
        {
            Map map = (Map)value;
            // The map header carries the entry count, so the loop must then write exactly that
            // many key and value pairs.
            packer.writeMapBegin(map.entrySet().size());
            java.util.Map.Entry entry;
            // Each pass writes the key in the loop body and its value in the loop update, so every
            // pair is written key first.
            for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext(); encodeValue(packer, entry.getValue()))
            {
                entry = (java.util.Map.Entry)iterator.next();
                // Keys must be Strings; a non-String key fails with a ClassCastException.
                packer.write((String)entry.getKey());
            }

            packer.writeMapEnd();
        } else
        if (value instanceof Object[])
        {
            Object values[] = (Object[])value;
            packer.writeArrayBegin(values.length);
            for (Object obj : values)
            {
                encodeValue(packer, obj);
            }

            packer.writeArrayEnd();
        } else
        if ((value instanceof String) || (value instanceof Integer) || (value instanceof Float) || (value instanceof Boolean))
            packer.write(value);
        else
        if (value instanceof Double)
            packer.write(((Double)value).floatValue());
        else
        if (value instanceof Long)
            packer.write(((Long)value).longValue());
        else
        {
            // Lists or other collections end up here, because only Map and Object[] are traversed.
            String msg = "Invalid parameter type " + value.getClass().toString() + " passed to MPParameterEncoder.encode";
            Logger.error(msg);
            throw new RuntimeException(msg);
        }
        }
    }

    @Override
    public final HttpEntity encode(Map params)
    {
        if (params == null)
        {
            Logger.error("null passed to MPParameterEncoder.encode");
            throw new NullPointerException("Cannot encode null parameters");
        }
        try
        {
            MessagePack instance = new MessagePack();
            BufferPacker packer = instance.createBufferPacker();
            encodeValue(packer, params);
            return new ByteArrayEntity(packer.toByteArray());
        }
        catch (IOException e) {

            // An IOException from the packer is rethrown unchecked, so callers of encode see only
            // RuntimeException.
            Logger.wtf("Unexpected error decoding data  (Possibly out of data):", e);
            throw new RuntimeException("Failed to pack parameters (Possibly out of data)", e);
        }


    }
}
