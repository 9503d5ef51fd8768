/*
 * Debug output goes to logcat or to the update log file only while enabled is true; null text is
 * first replaced by "exception".
 */
package com.ralvafen.update.util;

import android.content.Context;
import android.util.Log;

public class UpdateLogger
{
    /**
     * Starts false, and nothing in this class changes it.
     */
    private static boolean enabled = false;

    public static void debug(String log)
    {
        if ( log == null )
        {
            log = "exception";
        }
        if ( enabled )
        {
            Log.d("UpdateLogger", log);
        }
    }

    public static void logToFile(Context _context, String content)
    {
        if ( content == null )
        {
            content = "exception";
        }

        if ( enabled )
        {
            UpdateUtils.writeLog(_context, content);
        }
    }
}
