/*
 * Builds a lookup from Logger.Level ordinals to the values 1 to 6 for use in switches. Each
 * assignment is wrapped so that a missing enum constant throws NoSuchFieldError, which is caught
 * and leaves that entry at 0 instead of failing class initialization.
 */
package com.brarario.android.core;

class LogLevelMap
{
    /**
     * Indexed by ordinal, for example levelSwitchMap[Level.Error.ordinal()] is 2.
     */
    static final int[] levelSwitchMap = new int[Logger.Level.values().length];

    static
    {
        try
        {
            levelSwitchMap[Logger.Level.None.ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            levelSwitchMap[Logger.Level.Error.ordinal()] = 2;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            levelSwitchMap[Logger.Level.Warning.ordinal()] = 3;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            levelSwitchMap[Logger.Level.Info.ordinal()] = 4;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            levelSwitchMap[Logger.Level.Debug.ordinal()] = 5;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            levelSwitchMap[Logger.Level.Verbose.ordinal()] = 6;
        }
        catch (NoSuchFieldError e)
        {
        }
    }
}
