package ZallaRel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * The game's save store, over MIDP's record store.
 */
public class Storage
{
    //Write the ints as record recordId of the store, creating them the first time; whether they were written
    public boolean SaveInt(String name, int[] data, int recordId)
    {
        try
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            for (int i=0; i<data.length; i++)
                out.writeInt(data[i]);
            byte[] record = bytes.toByteArray();

            // True creates the store on the first save.
            RecordStore rs = RecordStore.openRecordStore(name, true);
            try
            {
                // Fewer records than recordId means that record has not been added yet.
                if (rs.getNumRecords() < recordId)
                    rs.addRecord(record, 0, record.length);
                else
                    rs.setRecord(recordId, record, 0, record.length);
            }
            finally
            {
                // The store is closed whether the write succeeds or throws, so a failed save still
                // releases it.
                rs.closeRecordStore();
            }
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    //Read length ints back from record recordId, null if they cannot be read
    public int[] LoadInt(String name, int length, int recordId)
    {
        try
        {
            RecordStore rs = RecordStore.openRecordStore(name, false);
            byte[] record;
            try
            {
                // The store is closed before decoding. From here on only the returned bytes are
                // read.
                record = rs.getRecord(recordId);
            }
            finally
            {
                rs.closeRecordStore();
            }

            DataInputStream in = new DataInputStream(new ByteArrayInputStream(record));
            int[] data = new int[length];
            // A record with more ints than length keeps the extra ones unread.
            for (int i=0; i<length; i++)
                data[i] = in.readInt();
            return data;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    //Number of records in the store, 0 where it does not exist
    public int GetNumRecord(String name)
    {
        try
        {
            RecordStore rs = RecordStore.openRecordStore(name, false);
            int num = rs.getNumRecords();
            rs.closeRecordStore();
            return num;
        }
        catch (Exception e)
        {
            return 0;
        }
    }
}
