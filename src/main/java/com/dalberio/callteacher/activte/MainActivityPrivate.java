/*
 * Lazily created process-wide holder for a single SaveObject that any caller can store and others
 * read back. getSaveObject returns null until something calls setSaveObject, and each set replaces
 * the previous value.
 */
package com.dalberio.callteacher.activte;

import com.dalberio.callteacher.bean.SaveObject;

public class MainActivityPrivate {
    private static MainActivityPrivate  instance = null;
    private SaveObject saveObject;

    public static MainActivityPrivate getInstance(){
        if (instance != null){
            return instance;
        }else {
            instance = new MainActivityPrivate();
            return instance;
        }
    }


    public SaveObject getSaveObject() {
        return saveObject;
    }

    public void setSaveObject(SaveObject saveObject) {
        this.saveObject = saveObject;
    }

}
