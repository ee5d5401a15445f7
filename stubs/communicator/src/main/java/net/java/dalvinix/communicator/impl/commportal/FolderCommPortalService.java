// Stand-in for the CommPortal server (not served): answers service indications from a folder of
// JSON files, one file per service indication name.
package net.java.dalvinix.communicator.impl.commportal;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.java.dalvinix.communicator.service.commportal.CPDataError;
import net.java.dalvinix.communicator.service.commportal.CPDataGetterCallback;
import net.java.dalvinix.communicator.service.commportal.CommPortalService;
import net.java.dalvinix.communicator.util.Logger;

/**
 * Answers {@code <SI name>.json} from its folder, on its own thread as the server's answers
 * arrive, or {@link CPDataError#noSuchObject} when the folder has no such file.
 */
public class FolderCommPortalService implements CommPortalService
{
    private static final Logger sLog = Logger.getLogger(FolderCommPortalService.class);

    private final Path mFolder;
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "CommPortal");
        thread.setDaemon(true);
        return thread;
    });

    public FolderCommPortalService(Path folder)
    {
        mFolder = folder;
    }

    @Override
    public void getServiceIndication(CPDataGetterCallback callback,
                                     String objectId,
                                     boolean forceRefresh)
    {
        mExecutor.execute(() -> {
            Path file = mFolder.resolve(callback.getSIName() + ".json");
            String data;
            try {
                data = Files.readString(file, StandardCharsets.UTF_8);
            } catch (IOException e) {
                sLog.debug("No service indication " + file);
                callback.onDataError(CPDataError.noSuchObject);
                return;
            }
            if (!callback.onDataReceived(data)) {
                sLog.warn("Service indication rejected: " + callback.getSIName());
            }
        });
    }
}
