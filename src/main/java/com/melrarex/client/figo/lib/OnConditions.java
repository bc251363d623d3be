/*
 * Runs a command once every condition named in the constructor has been marked met. The conditions
 * live in a concurrent map and start as false. resetAllConditions sets them all back to false for
 * another round.
 */
package com.melrarex.client.figo.lib;

import android.util.Log;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OnConditions {

    private Map<String, Boolean> conditions = new ConcurrentHashMap<>();
    private Runnable command;

    public OnConditions(Runnable command, String... conditions) {
        this.command = command;
        for (String item : conditions) {
            this.conditions.put(item, false);
        }
    }

    public void meetCondition(String condition){
        // Unknown names are only logged. They neither add an entry nor trigger the command.
        if(conditions.containsKey(condition)){
            Log.d("RemoteVideoFragment", "1");
            conditions.put(condition, true);
            Iterator<Map.Entry<String, Boolean>> iterator = conditions.entrySet().iterator();
            while (iterator.hasNext()){
                Map.Entry<String, Boolean> item = iterator.next();
                // The scan stops at any unmet entry, so the command does not run. While all
                // entries stay true, each further call runs the command again.
                if(item.getValue().equals(false)){
                    Log.d("RemoteVideoFragment", "2 : " + item.getKey());
                    return;
                }
            }
            command.run();
        } else {
            Log.d("RemoteVideoFragment", "3");
        }

    }

    public void resetAllConditions(){
        for (String key : conditions.keySet()){
            conditions.put(key, false);
        }
    }
}
