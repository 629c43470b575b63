package com.garlevel.runner.util;

import java.io.InputStream;

/**
 * A level-file record that reads itself from the stream.
 */
public interface CustomSerilizable {

	public void deserilize(InputStream stream) throws Exception;
}
