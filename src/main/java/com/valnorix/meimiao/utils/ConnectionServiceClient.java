/*
 * Connects the app to ConnectionService through Android Messenger IPC. sendCommand turns a command
 * number into a Message whose what comes from toMessageWhat and whose arg1 holds the on/off flag,
 * then sends it when connected or queues it in pendingMessages for sendPendingMessages to flush
 * later. notifyListeners hands incoming content to the listeners kept per command in listeners,
 * keyed by the command's decimal string. Building the shared instance already starts and binds the
 * service.
 */
package com.valnorix.meimiao.utils;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.valnorix.meimiao.service.ConnectionService;

import java.util.BitSet;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * 消息服务的连接辅助类
 *
 */
public final class ConnectionServiceClient {
  private ServiceConnection serviceConnection = new BoundServiceConnection(this);

  Messenger serviceMessenger;

  /**
   * When false, sendCommand rebinds and queues instead of sending.
   */
  boolean connected;

  // 记录每个命令的状态
  BitSet commandStates = new BitSet();

  // 如果服务未连接，缓存发送消息的请求
  LinkedList<Message> pendingMessages = new LinkedList<Message>();

  /**
   * Set as replyTo on every outgoing message, so replies reach the handler built around this
   * client.
   */
  private Messenger replyMessenger = new Messenger(new IncomingMessageHandler(this));

  // 消息监听器集合列表：键代表命令值，值代表相应的该命令的监听器列表
  HashMap<String, LinkedList<MessageListener>> listeners = new HashMap<String, LinkedList<MessageListener>>();

  /**
   * Package-private route to the private constructor; the byte argument is ignored.
   */
  ConnectionServiceClient(byte unused) {
    this();
  }

  /**
   * 发送服务连接前缓存的消息
   */
  static void sendPendingMessages(ConnectionServiceClient client) {
    DebugLogger.error("pending:" + client.pendingMessages.size());
    // A RemoteException on one message is printed and the loop moves on; with a null
    // serviceMessenger nothing is sent, yet the queue is still cleared.
    for (Message message : client.pendingMessages) {
      DebugLogger.error("pending message type:" + message.what);
      if (client.serviceMessenger != null) {
        try {
          client.serviceMessenger.send(message);
        } catch (RemoteException e) {
          e.printStackTrace();
        }
      }
    }
    client.pendingMessages.clear();
  }

  /**
   * 通知该命令的所有监听器
   */
  static void notifyListeners(ConnectionServiceClient client, int command, String content) {
    LinkedList<MessageListener> listenerList = client.listeners.get(String.valueOf(command));
    DebugLogger.error("notify Listener: command:" + command);
    if (listenerList != null && listenerList.size() > 0) {
      for (int i = 0; i < listenerList.size(); i++) {
        DebugLogger.error("notifyListener() command:" + command + "listener:" + listenerList.get(i));
        listenerList.get(i).onMessage(content);
      }
    }
  }

  /**
   * Lists exist only for 1000 to 1004 and 1008, and addListener never creates one, so listeners
   * for any other command are dropped.
   */
  private ConnectionServiceClient() {
	  listeners.put("1000", new LinkedList<MessageListener>());
	  listeners.put("1001", new LinkedList<MessageListener>());
	  listeners.put("1002", new LinkedList<MessageListener>());
	  listeners.put("1008", new LinkedList<MessageListener>());
	  listeners.put("1003", new LinkedList<MessageListener>());
	  listeners.put("1004", new LinkedList<MessageListener>());
	  
    // Binding is asynchronous, so early sendCommand calls can still find the client disconnected
    // and queue their messages.
    bindService();
  }

  public static ConnectionServiceClient getInstance() {
    return SingletonHolder.INSTANCE;
  }

  /**
   * 登记消息监听器
   * @param command int
   * @param listener MessageListener
   */
  public final void addListener(int command, MessageListener listener) {
    if (listener != null) {
      LinkedList<MessageListener> listenerList = listeners.get(String.valueOf(command));
      DebugLogger.error("add Listener:command:"+command);
      // Null listeners, commands without a list and duplicates are skipped, keeping each listener
      // at most once per command.
      if (listenerList != null && !listenerList.contains(listener)) {
    	  DebugLogger.error("size:"+listenerList.size());
        listenerList.add(listener);
      }
    }
  }

  /**
   * 注销消息监听器
   * @param command int
   * @param listener MessageListener
   */
  public final void removeListener(int command, MessageListener listener) {
    if (listener != null) {
      LinkedList<MessageListener> listenerList = listeners.get(String.valueOf(command));
      DebugLogger.error("remove Listener:command:"+command);
      if (listenerList != null && listenerList.contains(listener)) {
    	  DebugLogger.error("size:"+listenerList.size());
        listenerList.remove(listener);
      }
    }
  }

  /**
   * 移除所有消息监听器
   */
  public final void removeAllListeners() {
	  DebugLogger.error("removeAllListener");
    // Lists are cleared, not removed, so the keys stay and later addListener calls still work.
    for (String cmdKey : listeners.keySet()) {
      int command = Integer.valueOf(cmdKey);
      LinkedList<MessageListener> listenerList = listeners.get(String.valueOf(command));
      DebugLogger.error("removeAllListener();"+command);
      if (listenerList != null) {
    	  DebugLogger.error("size:"+listenerList.size());
        listenerList.clear();
      }
    }
  }

  /**
   * 发送消息
   * @param command int
   */
  public final void sendCommand(int command) {
    sendCommand(command, true, null);
  }

  /**
   * 发送消息
   * @param command int
   * @param set boolean
   */
  public final void sendCommand(int command, boolean set) {
    sendCommand(command, set, null);
  }

  /**
   * 发送消息
   * @param command int
   * @param set boolean
   * @param extra String
   */
  public final void sendCommand(int command, boolean set, String extra) {
    // While disconnected, each call starts and binds the service again.
    if (!connected) {
      bindService();
    }
    // The bit is recorded even for unmapped commands; a negative command makes BitSet throw
    // IndexOutOfBoundsException.
    commandStates.set(command, set);
    if (toMessageWhat(command) > 0) {
      Message message;
      try {
        // arg1 is 1 or 0 from the flag; sendCommand(1001) builds what 22, arg1 1 and no data.
        message =
          Message.obtain(null, toMessageWhat(command), set ? 1 : 0, 0);

        // Extra text goes in a Bundle under "content", attached only when non-empty.
        if (!TextUtils.isEmpty(extra)) {
          Bundle bundle = new Bundle();
          bundle.putCharSequence("content", extra);
          message.setData(bundle);
        }

        message.replyTo = replyMessenger;
        // Without a live connection the message waits in pendingMessages.
        if (connected && serviceMessenger != null) {
        	DebugLogger.error("sendCommand:"+command);
          serviceMessenger.send(message);
        } else {
          // 若服务未连接，缓存请求
          pendingMessages.add(message);
        }
      } catch (RemoteException e) {
    	  DebugLogger.error(e.getMessage());
      }

    }

  }

  /**
   * 绑定服务
   */
  private void bindService() {
    Intent intent =
      new Intent(MyApplication.getInstance(), ConnectionService.class);
    // Starting the service before binding keeps it running after unbind; BIND_AUTO_CREATE creates
    // it if needed.
    MyApplication.getInstance().startService(intent);
    MyApplication.getInstance().bindService(intent, serviceConnection,Service.BIND_AUTO_CREATE);
  }

  private static int toMessageWhat(int command) {
    // Commands 1000 through 1008 map in order to 21 through 29, so 1003 gives 24; anything else
    // stays -1 and sendCommand sends nothing.
    int what = -1;
    switch (command) {
      case 1000:
        what = 21;
        break;
      case 1001:
          what = 22;
          break;
      case 1002:
          what = 23;
          break;
    case 1003:
          what = 24;
          break;
    case 1004:
        what = 25;
        break;
    case 1005:
        what = 26;
        break;
    case 1006:
    	what = 27;
    	break;
    case 1007:
    	what = 28;
    	break;
    case 1008:
    	what = 29;
    	break;
      default:
        break;
    }
    return what;
  }  
}
