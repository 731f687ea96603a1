/*
 * Stand-in for Luban's callback (Luban is not served here): told when compressing starts, the
 * compressed file, or what went wrong.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
