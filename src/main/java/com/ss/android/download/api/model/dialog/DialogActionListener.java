package com.ss.android.download.api.model.dialog;

public interface DialogActionListener {
}
