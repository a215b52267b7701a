/*
 * Chooses the file a logger writes to. Each file is named by the minute it was made, and a new one
 * is started when the file reaches about 4 MB, when the clock passes the next hour boundary or
 * moves backwards, or when the file disappears. updatePath must set a directory and prefix before
 * getFile is called, or getFile throws. Each getFile call counts down per-check counters and only
 * touches the disk or clock when one reaches zero. Every new file goes through createNewFile,
 * which resets those counters.
 */
package com.yy.mobile.util.log.logger.printer.filestrategy;

import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.logger.Utils;

import java.io.File;
import java.util.Calendar;

/**
 * 按照创建时间(精确到分钟)命名日志文件，文件达到约4M大小时新建日志文件。
 */
public class SectionFileStrategy implements IFileStrategy {

    //section文件约4M大小
    public static final int SECTION_FILE_SIZE = 4;


    /**
     * Size in whole megabytes above which the file size is checked more often.
     */
    private static int FILE_SIZE_ONE_M = 1;

    /**
     * Year, 1-based month, day, hour and minute the current file name was built from; setting the
     * year to 0 makes the next comparison differ.
     */
    private int[] mTimes = new int[5];
    private Calendar mCalendar;

    private String mFileNamePrefix;
    private String mDir;
    private String mCurrentFileName;
    private File mCurrentFile;

    private long mLastRenameTime;
    private long mNextRenameCheckTime;

    /**
     * Calls left before checkFile reads the clock; at zero, the clock is read on every call until
     * a new file is made.
     */
    private int mCheckTimeAfterTimes = CHECK_TIME_GAP;

    private int mCheckFileSizeAfterTimes = 0;

    private int mCheckFileExistAfterTimes = CHECK_FILE_EXIST_GAP;
    private static final int CHECK_FILE_EXIST_GAP = 150;
    private static final int CHECK_TIME_GAP = 150;

    public SectionFileStrategy() {
        mCalendar = Calendar.getInstance();
    }

    private int[] getTime(long currentTime) {
        int[] result = new int[5];
        mCalendar.setTimeInMillis(currentTime);
        result[0] = mCalendar.get(Calendar.YEAR);
        result[1] = mCalendar.get(Calendar.MONTH) + 1;
        result[2] = mCalendar.get(Calendar.DAY_OF_MONTH);
        result[3] = mCalendar.get(Calendar.HOUR_OF_DAY);
        result[4] = mCalendar.get(Calendar.MINUTE);
        return result;
    }

    /**
     * Returns the current name unless there is none or one of the five fields differs, so a new
     * name appears at most once per minute. Values under 10 get a leading zero, so 9:05 yields
     * "_09_05".
     */
    private String getLogFileName(final int[] curtime) {
        boolean needRenameFile = false;
        if (StringUtils.isEmpty(mCurrentFileName)) {
            needRenameFile = true;
        }
        if (!needRenameFile) {
            if (curtime[0] != mTimes[0]) {
                needRenameFile = true;
            }
            if (curtime[1] != mTimes[1]) {
                needRenameFile = true;
            }
            if (curtime[2] != mTimes[2]) {
                needRenameFile = true;
            }
            if (curtime[3] != mTimes[3]) {
                needRenameFile = true;
            }
            if (curtime[4] != mTimes[4]) {
                needRenameFile = true;
            }
        }

        if (needRenameFile) {
            mTimes = curtime;
            //前缀_yyyy_mm_dd_hh_minute.txt
            StringBuilder fileNameBuilder = new StringBuilder(mFileNamePrefix + "_" + mTimes[0]);
            if (mTimes[1] > 9) {
                fileNameBuilder.append("_");
                fileNameBuilder.append(mTimes[1]);
            } else {
                fileNameBuilder.append("_0");
                fileNameBuilder.append(mTimes[1]);
            }
            if (mTimes[2] > 9) {
                fileNameBuilder.append("_");
                fileNameBuilder.append(mTimes[2]);
            } else {
                fileNameBuilder.append("_0");
                fileNameBuilder.append(mTimes[2]);
            }
            if (mTimes[3] > 9) {
                fileNameBuilder.append("_");
                fileNameBuilder.append(mTimes[3]);
            } else {
                fileNameBuilder.append("_0");
                fileNameBuilder.append(mTimes[3]);
            }
            if (mTimes[4] > 9) {
                fileNameBuilder.append("_");
                fileNameBuilder.append(mTimes[4]);
            } else {
                fileNameBuilder.append("_0");
                fileNameBuilder.append(mTimes[4]);
            }
            fileNameBuilder.append(".txt");
            return fileNameBuilder.toString();
        }
        return mCurrentFileName;
    }

    @Override
    public void updatePath(String dir, String fileNamePrefix) {
        if (Utils.equal(dir, mDir) && Utils.equal(fileNamePrefix, mFileNamePrefix)) {
            return;
        }
        // Clearing the name and file makes the next getFile build a fresh file in the new
        // directory.
        mCurrentFileName = null;
        mCurrentFile = null;
        mDir = dir;
        mFileNamePrefix = fileNamePrefix;
        mTimes[0] = 0;
    }

    @Override
    public File getFile() {
        if (mCurrentFile != null) {
            if (mCheckFileExistAfterTimes > 0) {
                mCheckFileExistAfterTimes--;
            } else {
                if (!mCurrentFile.exists()) {
                    mCheckFileExistAfterTimes = CHECK_FILE_EXIST_GAP;
                    mCurrentFileName = null;
                    mCurrentFile = null;
                    mTimes[0] = 0;
                }
            }
        }
        if (mCurrentFile == null) {
            if (Utils.isEmpty(mDir) || Utils.isEmpty(mFileNamePrefix)) {
                throw new RuntimeException("SectionFileStrategylogDir and logName must be not empty!");
            }
            createNewFile();
        }
        // This runs even right after a file is created; the zeroed size counter makes it measure
        // the new file at once.
        checkFile();
        return mCurrentFile;
    }

    private void checkFile() {
        boolean needNotCheckTime = false;
        //检测大小
        if (mCheckFileSizeAfterTimes <= 0) {
            long sizeOfFile = mCurrentFile.length();
            // This is whole megabytes rounded down: 4,200,000 bytes shift to 4, which meets the 4
            // MB limit.
            long MBOfFile = sizeOfFile >>> 20;
            if (MBOfFile >= SECTION_FILE_SIZE) {
                // If the minute has not changed, the name is the same and no file is made; the
                // size counter stays at 0, so the size is checked again on the next call.
                createNewFile();
                needNotCheckTime = true;
            } else {
                if (MBOfFile > FILE_SIZE_ONE_M) {
                    // A file of 2 MB or more is measured again after 100 calls, a smaller one
                    // after 300.
                    mCheckFileSizeAfterTimes = 100;
                } else {
                    mCheckFileSizeAfterTimes = 300;
                }
            }
        } else {
            mCheckFileSizeAfterTimes--;
        }

        if (!needNotCheckTime) {
            //检测时间段
            if (mCheckTimeAfterTimes > 0) {
                mCheckTimeAfterTimes--;
            } else {
                long currentTime = System.currentTimeMillis();
                // A negative time, or one earlier than the last rename, means the clock moved
                // back; passing mNextRenameCheckTime means the hour rolled over. In either case, a
                // name for the current minute is built.
                if (currentTime < 0 || currentTime < mLastRenameTime || currentTime > mNextRenameCheckTime) {
                    createNewFile();
                }
            }
        }
    }

    @Override
    public File createNewFileForce() {
        // Forcing reopens the file even when the name is unchanged, which resets the counters and
        // the time bookkeeping.
        createNewFile(true);
        return mCurrentFile;
    }

    private boolean createNewFile() {
        return createNewFile(false);
    }

    private boolean createNewFile(boolean force) {
        final long currentTime = System.currentTimeMillis();
        final int[] currentTimeArray = getTime(currentTime);
        final boolean renamed = createNewFile(getLogFileName(currentTimeArray), force);
        if (renamed) {
            mLastRenameTime = currentTime;
            // Next time check falls one minute past the next hour: at minute 20 it is 41 minutes
            // later. mTimes[4] is at most 59, so the else branch is never reached.
            if (61 - mTimes[4] > 0) {
                mNextRenameCheckTime = mLastRenameTime + (61 - mTimes[4]) * 60 * 1000;
            } else {
                mNextRenameCheckTime = mLastRenameTime + 30 * 60 * 1000;
            }
            mCheckTimeAfterTimes = CHECK_TIME_GAP;
        }
        return renamed;
    }

    private boolean createNewFile(String fileName, boolean force) {
        // Without force, an unchanged name leaves all state alone and returns false, so the caller
        // skips the time bookkeeping.
        if (Utils.equal(fileName, mCurrentFileName) && !force) {
            return false;
        }
        mCurrentFileName = fileName;

        mCurrentFile = new File(mDir, mCurrentFileName);
        Utils.ensureFileExist(mCurrentFile);
        mCheckFileSizeAfterTimes = 0;
        mCheckFileExistAfterTimes = CHECK_FILE_EXIST_GAP;
        return true;
    }
}
