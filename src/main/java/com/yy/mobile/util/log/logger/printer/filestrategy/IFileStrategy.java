package com.yy.mobile.util.log.logger.printer.filestrategy;

import java.io.File;

/**
 * Decides which file a log printer writes to.
 */
public interface IFileStrategy {

    void updatePath(String dir, String fileNamePrefix);

    File getFile();

    /**
     * In SectionFileStrategy, getFile then returns this same file.
     */
    File createNewFileForce();
}
