/*
 * Turns a MessagePack HTTP body into plain Java values. decode reads every top-level value and
 * requires exactly one, which must be a map; unpack then converts it recursively. Maps become
 * TreeMaps keyed by strings and arrays become Object arrays. Nil, booleans, integers, floats and
 * raw strings become null, Boolean, Integer, Float and String. Any other kind is logged and
 * rejected with MessagePackException.
 */
package com.quanovel.http.msgpack;

import com.quanovel.cache.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.msgpack.MessagePack;
import org.msgpack.type.ArrayValue;
import org.msgpack.type.Value;
import org.msgpack.unpacker.BufferUnpacker;

public final class MessagePackDecoder implements ParameterDecoder {
    private static Object unpack(Value value)
        throws MessagePackException
    {
        if (value.isMapValue())
        {
            // TreeMap keeps the keys sorted, so the result iterates in string order rather than
            // wire order, and a later duplicate key replaces an earlier one.
            Map rval = new TreeMap();
            java.util.Map.Entry entry;
            // Map keys are raw values whose string form is quoted; the quotes are stripped
            for (Iterator iterator = value.asMapValue().entrySet().iterator(); iterator.hasNext(); rval.put(entry.getKey().toString().substring(1, entry.getKey().toString().length() - 1), unpack((Value)entry.getValue())))
                entry = (java.util.Map.Entry)iterator.next();

            return rval;
        }
        if (value.isArrayValue())
        {
            ArrayValue vals = value.asArrayValue();
            // Elements are converted in order, so nested maps and arrays come back as nested Java
            // values.
            Object array[] = new Object[vals.size()];
            for (int i = 0; i < vals.size(); i++)
                array[i] = unpack(vals.get(i));

            return array;
        }
        // The three numeric or boolean kinds are unwrapped to Boolean, Integer and Float.
        if (value.isBooleanValue())
            return value.asBooleanValue().getBoolean();
        if (value.isIntegerValue())
            return value.asIntegerValue().getInt();
        if (value.isFloatValue())
            return value.asFloatValue().getFloat();
        if (value.isNilValue())
            return null;
        if (value.isRawValue())
        {
            String string = value.toString();
            // Raw values print with surrounding quotes; cutting off the first and last character
            // gives the text, so "\"abc\"" yields abc.
            return string.substring(1, string.length() - 1);
        } else
        {
            Logger.error("Invalid Message Pack: Value type " + value.getType().toString() + " unsupported");
            throw new MessagePackException("Invalid Message Pack: Value type " + value.getType().toString() + " unsupported");
        }
    }

    /**
     * Throws NullPointerException for a null entity before reading anything. Read failures are
     * wrapped in MessagePackException with the cause kept.
     */
    @Override
    public final Map decode(HttpEntity entity) throws MessagePackException
    {
        ArrayList valueList;
        if (entity == null)
        {
            Logger.error("null passed to MPParameterDecoder.decode");
            throw new NullPointerException("Cannot encode null parameters");
        }
        try
        {
            byte data[] = EntityUtils.toByteArray(entity);
            MessagePack messagePack = new MessagePack();
            BufferUnpacker unpacker = messagePack.createBufferUnpacker(data);
            valueList = new ArrayList();
            // Collecting every top-level value lets the check below reject data that follows the
            // map.
            for (Value value : unpacker)
                valueList.add(value);

        }
        catch (IOException e) {
            Logger.wtf("Unexpected error decoding data.", e);

        throw new MessagePackException("Unexpected error decoding data.", e);
        }
        // An empty body, two values or a top-level array all fail here; only a single map is
        // accepted.
        if (valueList.size() != 1 || !((Value)valueList.get(0)).isMapValue())
            throw new MessagePackException("Invalid message pack data format. Requests and responses should hold a single map type");
        else
            return (Map)unpack((Value)valueList.get(0));
    }
}
