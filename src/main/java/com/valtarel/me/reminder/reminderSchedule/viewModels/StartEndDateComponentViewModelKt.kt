package com.valtarel.me.reminder.reminderSchedule.viewModels
