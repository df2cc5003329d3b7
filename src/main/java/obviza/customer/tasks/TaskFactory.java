package obviza.customer.tasks;

import java.sql.Timestamp;
import java.util.List;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.dict.AufgabeDictStatusDao;
import obviza.dict.PriorityDictDao;
import obviza.dictionary.AufgabeDictPrio;
import obviza.dictionary.AufgabeDictStatus;
import obviza.dictionary.Task;
import obviza.dictionary.UserRecord;

/**
 * Builds a new, unsaved task: the logged-in user as creator and editor, and the priority and
 * status flagged as default (the last one flagged, as in TicketCommentPanel).
 */
public class TaskFactory {

	public static Task createDefaultTask() throws AppException {
		Task task = new Task();
		Timestamp now = new Timestamp(System.currentTimeMillis());
		task.setCreatedAt(now);
		task.setUpdatedAt(now);
		UserRecord user = AppState.getInstance().getProfile();
		if (user != null) {
			task.setCreatedById(user.getIndex());
			task.setCreatedByName(user.getDisplayName());
			task.setEditorId(user.getIndex());
			task.setEditorName(user.getDisplayName());
		}
		for (AufgabeDictPrio x : (List<AufgabeDictPrio>) PriorityDictDao.getAll()) {
			if (x.isDefault()) {
				task.setPriorityId(x.getIndex());
				task.setPriorityName(x.getLabel());
			}
		}
		for (AufgabeDictStatus x : (List<AufgabeDictStatus>) AufgabeDictStatusDao.getAll()) {
			if (x.isDefault()) {
				task.setStatusId(x.getIndex());
				task.setStatusName(x.getLabel());
			}
		}
		return task;
	}
}
