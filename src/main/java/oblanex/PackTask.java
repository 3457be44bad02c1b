/*
 * Runs one remote request to the pack service on behalf of a PackServiceClient, picking the
 * request by taskType. Type 0 cancels downloads for a list of module names; any other type syncs
 * packs from a map payload, and the service's reply goes to the callback through the wrapper
 * objects passed in.
 */
package oblanex;

import android.os.Bundle;
import android.os.RemoteException;

import internal.RemoteTask;
import tasks.TaskResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/** A task associated with a {@link PackServiceClient}. */
public final class PackTask extends RemoteTask {

  /**
   * 0 selects cancelDownloads, every other value selects syncPacks.
   */
  public final int taskType;

  public final Object payload;
  public final PackServiceClient owner;
  public final TaskResult callback;

  public PackTask(PackServiceClient owner, TaskResult task, Object payload, TaskResult callback, int taskType) {
    super(task);
    this.taskType = taskType;
    this.owner = owner;
    this.payload = payload;
    this.callback = callback;

  }

  @Override
  public final void execute() {


      switch(taskType) {

        case 0:


          // For type 0 the payload must be a List of String module names, or the casts below throw
          // ClassCastException.
          Collection list = (List) payload;
          ArrayList<Bundle> modules = new ArrayList(list.size());


          for (Object module : list) {
            // Each name becomes its own Bundle under the "module_name" key, e.g. ["a", "b"] gives
            // two bundles.
            Bundle bundle = new Bundle();
            bundle.putString("module_name", (String) module);
            modules.add(bundle);
          }

          try{


            PackServiceClient owner = this.owner;
            owner.connection.service.cancelDownloads(owner.packageName, modules, PackServiceClient.defaultOptions(), new ServiceCallback<>(this.owner, this.callback, (byte[]) null));




          }
              catch (RemoteException e)
              {

                // A RemoteException here is only logged together with the module list.
                PackServiceClient.logger.error(e, "cancelDownloads(%s)", (List) payload);


              }



          return;

        default:

          try{

            PackServiceClient owner = this.owner;
            // The payload must be a Map, which toPackBundles turns into the bundles the service
            // takes.
            owner.connection.service.syncPacks(owner.packageName, PackServiceClient.toPackBundles((Map) payload), new PackCallback(this.owner,  this.callback, 0));


          }

          catch (RemoteException e)
          {


            PackServiceClient.logger.error(e, "syncPacks");

            // Besides logging, the failure is handed to the callback wrapped in a
            // RuntimeException, so whoever waits on the task sees it fail.
            this.callback.setException( new RuntimeException(e));

          }


          return;

      }


  }
}
